/*
 * Swallows the search key in the edit dialog by returning true for both its press and its release.
 * Every other key returns false and gets the dialog's default handling.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ContactDetailKeyListener implements DialogInterface.OnKeyListener{

	private HContactDetailEdtACT activity;
	
	ContactDetailKeyListener(HContactDetailEdtACT activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if( keyCode == event.KEYCODE_SEARCH)
			return true;
		return false;
	}
}
