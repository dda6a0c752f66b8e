/*
 * Dialog key listener that swallows the back and search keys by returning true, so neither can
 * close the dialog; every other key returns false and gets the default handling.
 */
package com.miriren.contacts.xml;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	private SkinDialog dialog;

	BackKeyListener(SkinDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_SEARCH)
			return true;
		return false;
	}
}
