/*
 * Handles message 1, which TabSwitchListener and DelayedRefreshThread post, by scrolling the tab
 * bar to currentTabIndex and switching to that tab. All other codes are passed on to the base
 * handler and nothing else happens.
 */
package com.miriren.contacts.main;

import android.os.Handler;
import android.os.Message;

import com.miriren.android.location.FileLogger;

final class MainMessageHandler extends Handler {

	private HMainACT activity;

	MainMessageHandler(HMainACT activity) {
		this.activity = activity;
		
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			FileLogger.logInfo("HMainACT", activity.currentTabIndex+"");
			activity.tabBar.scrollToItem(activity.currentTabIndex);
			activity.switchTab(activity.currentTabIndex);
			break;
		}
		super.handleMessage(msg);
	}
	
}
