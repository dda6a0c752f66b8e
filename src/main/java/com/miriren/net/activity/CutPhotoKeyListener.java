/*
 * Dialog key listener that consumes Back and Search, so neither key reaches the dialog's default
 * handling, while every other key returns false and passes through.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class CutPhotoKeyListener implements DialogInterface.OnKeyListener {
    private HCutPhotoACT activity;
    
    CutPhotoKeyListener(final HCutPhotoACT activity){
    	this.activity=activity;
    }
	

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		return false;
	}
}
