/*
 * Updates the text of HBaseACT's static progress dialog as work advances: stage 1 shows the
 * LogingIn string, 2 the server information string and 3 the contact sync string. If no dialog
 * exists or the code is anything else, the message is only logged.
 */
package com.miriren.contacts.main;

import android.os.Handler;
import android.os.Message;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class ProgressMessageHandler extends Handler {
	private HBaseACT activity;
	
	ProgressMessageHandler(HBaseACT activity) {
		this.activity = activity;
	}

	/**
	 * 显示当前正在进行的工作
	 */
	@Override
	public final void handleMessage(Message msg) {
		FileLogger.logDebug("HBaseACT", "what:"+msg.what+", pdlg:"+HBaseACT.progressDialog);
		if (HBaseACT.progressDialog != null) {
			switch (msg.what) {
			case 1:// progress stage 1
				HBaseACT.progressDialog
						.setMessage(activity.getString(R.string.LogingIn));
				break;
			case 2:// progress stage 2
				HBaseACT.progressDialog
						.setMessage(activity.getString(R.string.Acquire_Server_Infomation));
				break;
			case 3:// progress stage 3
				HBaseACT.progressDialog
						.setMessage(activity.getString(R.string.Synchronousing_Contacts));
				break;
			}
		}
	}
}
