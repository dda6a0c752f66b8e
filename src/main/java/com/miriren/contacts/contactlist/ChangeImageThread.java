/*
 * Thread that records a statistic, then asks the host's refresh handler to handle message 0 after
 * a 200 ms delay.
 */
package com.miriren.contacts.contactlist;

import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.StatisticsHelper;

/**
 * 按键切换图片线程
 *
 */
final class ChangeImageThread extends Thread {

	private SettingsClickListener owner = null;

	ChangeImageThread(SettingsClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		FileLogger.logInfo("HContactList", "Thread.sleep(200) for change image!");
		
		StatisticsHelper.recordStatistic("z28", "", "", "", this.owner.activity);
		
		// The delay comes from the handler, not from sleeping on this thread.
		this.owner.activity.refreshHandler.sendEmptyMessageDelayed(0, 200L);
	}
}
