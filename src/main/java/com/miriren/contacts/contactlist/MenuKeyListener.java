/*
 * Dialog key listener that consumes only the Search key by returning true; Back and every other
 * key are left to the dialog's default handling.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class MenuKeyListener implements DialogInterface.OnKeyListener {
	MenuKeyListener(HContactDetailACT act){
		activity = act;
	}
	@Override
	public final boolean onKey(DialogInterface arg0, int arg1, KeyEvent event) {
        if (arg1 == KeyEvent.KEYCODE_SEARCH ) {
        	return true;
		}else{
			return false;
		}
	}
	private HContactDetailACT activity;
}
