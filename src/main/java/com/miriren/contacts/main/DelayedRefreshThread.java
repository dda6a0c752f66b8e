/*
 * Worker that HMainACT.onResume starts: it waits 100 ms and posts message 1, which
 * MainMessageHandler turns into reshowing the current tab.
 */
package com.miriren.contacts.main;

final class DelayedRefreshThread extends Thread {
	private HMainACT activity;

	DelayedRefreshThread(HMainACT activity) {
		this.activity = activity;
	}

	/**
	 * 稍等片刻后通知主界面刷新当前页
	 */
	@Override
	public final void run() {
		
		try {
			sleep(100);
		} catch (InterruptedException e) {
			// An interrupted sleep is only logged, and the message is still sent.
			e.printStackTrace();
		}
		
		activity.mainHandler.sendEmptyMessage(1);

	}
}
