/*
 * Turns message codes into dialogs on the activity: 11, 12 and 13 show link error 1, 2 and 3; 111,
 * 112 and 113 pass the same code to showLoginError; 16 shows activation success; other codes are
 * ignored.
 */
package com.miriren.contacts.main;

import android.os.Handler;
import android.os.Message;

final class MessageDispatchHandler extends Handler {
	
	MessageDispatchHandler(HBaseACT activity) {
		this.activity = activity;
	}

	private HBaseACT activity;

	/**
	 * 布置工作
	 */
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 13:
			activity.showLinkErrorDialog(3);
			break;
		case 12:
			activity.showLinkErrorDialog(2);
			break;
		case 113:
			activity.showLoginError(113);
			break;
		case 112:
			activity.showLoginError(112);
			break;
		case 111:
			activity.showLoginError(111);
			break;
		case 16:
			activity.showActivateSucceed();
			break;
		case 11:
			activity.showLinkErrorDialog(1);
			break;
		}
	}
}
