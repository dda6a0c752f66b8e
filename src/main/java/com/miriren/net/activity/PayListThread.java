/*
 * Background thread that fetches the pay list and discards the result. It reports to the ring list
 * screen's handler with message 11 on success or message 5 on any exception.
 */
package com.miriren.net.activity;

import com.miriren.android.location.FileLogger;
import com.miriren.net.session.ResourceSession;

final class PayListThread extends Thread {

	private RingtoneItemClickListener listener;

	PayListThread(RingtoneItemClickListener listener) {
		super();
		this.listener = listener;
	}

	public final void run() {
		try {
			ResourceSession session = new ResourceSession(listener.activity);
			session.getPayList();
			FileLogger.logDebug("HRingtoneListActivity", "get pay mList!!!");
			this.listener.activity.handler.sendEmptyMessage(11);
		} catch (Exception e) {
			FileLogger.logDebug("HRingtoneListActivity", e.toString());
			this.listener.activity.handler.sendEmptyMessage(5);
		}
	}

}
