/*
 * Sets cardCheckResult to 1 when downloadBigIcon fails, otherwise leaves it unchanged, then always
 * sends message 3 to cardHandler.
 */
package com.miriren.net.activity;

final class StatusUpdateThread extends Thread {
	private CardItemClickListener owner;


	StatusUpdateThread(final CardItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (!owner.activity.downloadBigIcon()) {
			owner.activity.cardCheckResult = 1;
		}

		owner.activity.cardHandler.sendEmptyMessage(3);

	}
}
