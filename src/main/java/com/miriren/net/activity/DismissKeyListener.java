/*
 * On Back (key code 4), this key listener closes the dialog and resets the ring list screen's
 * ringDialog field and static dialogShowing flag. It returns false, so the key is not consumed.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissKeyListener implements DialogInterface.OnKeyListener {

	private HRingtoneListActivity activity;

	DismissKeyListener(HRingtoneListActivity activity) {
		this.activity = activity;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == 4) {
			dialog.dismiss();
			this.activity.ringDialog = null;
			HRingtoneListActivity.dialogShowing = false;
		}
		return false;
	}
}
