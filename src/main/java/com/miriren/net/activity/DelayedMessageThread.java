/*
 * Waits 800 ms on its own thread, then sends empty message 4 to the activity's cardHandler; the
 * finally block sends it even when the sleep is interrupted.
 */
package com.miriren.net.activity;

final class DelayedMessageThread extends Thread {
	private PageSelectHandler owner;

	DelayedMessageThread(final PageSelectHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			sleep(800);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			owner.activity.cardHandler.sendEmptyMessage(4);
		}

	}
}
