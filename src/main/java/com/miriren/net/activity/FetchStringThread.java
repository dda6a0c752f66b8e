/*
 * Fetches page 1 of text for the selected card in the background and reports through cardHandler:
 * message 6 after storing a non-empty result in payText, message 7 on an exception, nothing for a
 * null or empty result. Neither message is sent once fetchDropped is set, and payTextThread is
 * cleared on every exit.
 */
package com.miriren.net.activity;

final class FetchStringThread extends Thread {
	private CardItemClickListener owner;

	FetchStringThread(final CardItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		try {
			final String showString = owner.activity.serviceBinder.fetchPage(
					owner.activity.selectedCard.id + "", 1);
			if (showString != null && !showString.equals("")
					&& !HanimeMdimgActivity.fetchDropped) {
				owner.activity.payText = showString;
				owner.activity.cardHandler.sendEmptyMessage(6);
			}
		} catch (Exception ex) {
			if (!HanimeMdimgActivity.fetchDropped) {
				owner.activity.cardHandler.sendEmptyMessage(7);
			}
		} finally {
			owner.activity.payTextThread = null;
		}
	}
}
