/*
 * Dialog key listener that passes a Back key press (key code 4, KeyEvent.KEYCODE_BACK) to the ring
 * list screen's handleBackKey.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	private HRingtoneListActivity activity;

	BackKeyListener(HRingtoneListActivity activity) {
		this.activity = activity;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == 4) {
			this.activity.handleBackKey();
		}
		// Returning false marks the key as not consumed, so the dialog still does its default Back
		// handling.
		return false;
	}
}
