/*
 * Thread that asks the host's refreshImage handler to process message 0 after 200 ms.
 */
package com.miriren.contacts.contactlist;

import com.miriren.android.location.FileLogger;

/**
 * 刷新图片线程
 *
 */
final class RefreshImageThread extends Thread {
	private AddContactClickListener owner = null;

	RefreshImageThread(AddContactClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		FileLogger.logInfo("HContactList", "Thread.sleep(200) for refresh image!");
		
		// The delay is applied by the handler, so this thread finishes at once.
		this.owner.activity.refreshImage.sendEmptyMessageDelayed(0, 200L);
	}
}
