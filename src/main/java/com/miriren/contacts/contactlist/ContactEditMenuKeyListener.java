/*
 * Key listener for a dialog of HContactDetailEdtACT. It returns true, and so swallows the key,
 * only for the search key; all other keys fall through.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ContactEditMenuKeyListener  implements DialogInterface.OnKeyListener {
	private HContactDetailEdtACT activity;

	 ContactEditMenuKeyListener(HContactDetailEdtACT activity) {
	   this.activity = activity;
	 }
	 
	 public boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent paramKeyEvent) {
		    return keyCode == KeyEvent.KEYCODE_SEARCH;
		  }
}
