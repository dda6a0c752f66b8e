/*
 * Waits 800 ms and then sends message 4 to the owner's activity handler. Because the send is in
 * the finally block, it happens even when the sleep is interrupted.
 */
package com.miriren.net.activity;

final class PictureTabRefreshThread extends Thread {
	private IndexChangeListener owner;
	PictureTabRefreshThread(IndexChangeListener owner) {
		this.owner=owner;
	}
	public final void run() {
		try {
			sleep(800);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}finally{
			owner.activity.handler.sendEmptyMessage(4);
		}
	}
}
