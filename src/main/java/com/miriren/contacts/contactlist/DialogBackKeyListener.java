/*
 * Dialog key listener that consumes Back and Search by returning true, so neither reaches the
 * dialog's default handling and Back cannot cancel it; all other keys pass through.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
	DialogBackKeyListener(HContactDetailACT act){
		activity = act;
	}
	@Override
	public final boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {
		if (arg1 == KeyEvent.KEYCODE_BACK||arg1==KeyEvent.KEYCODE_SEARCH) {
        	return true;
		}else{
			return false;
		}
	}
	private HContactDetailACT activity;
}
