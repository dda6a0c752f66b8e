/*
 * Runnable started by playTone; it plays the raw video_record sound through the DialHelper shared
 * by all dial views.
 */
package com.miriren.android.view;

import com.miriren.contacts.R;

final class ToneRunnable implements Runnable {

	private int toneResId;

	private HDialView dialView;

	public ToneRunnable(HDialView dialView) {
		this.dialView = dialView;
		this.toneResId = R.raw.video_record;
	}

	public final void run() {
		dialView.helper.playSound(toneResId);
	}
}
