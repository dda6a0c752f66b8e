/*
 * Lets the back key close a dialog in the image-grid activity and records in fetchDropped that the
 * user gave up waiting.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener{
	private HanimeMdimgActivity activity;
	DialogKeyListener(HanimeMdimgActivity activity) {
		this.activity=activity;
	}
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			activity.fetchDropped=true;
		}
		// Returning false leaves the key event unconsumed, so the dialog's own key handling still
		// runs.
		return false;
	}
}
