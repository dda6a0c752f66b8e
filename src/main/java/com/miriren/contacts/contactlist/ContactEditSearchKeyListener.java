/*
 * Swallows the search key in a dialog by returning true for KEYCODE_SEARCH. It returns false for
 * any other key so the dialog handles it as usual.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.view.KeyEvent;

 final class ContactEditSearchKeyListener  implements DialogInterface.OnKeyListener {
	  private HContactDetailEdtACT activity;
	  
	 ContactEditSearchKeyListener(HContactDetailEdtACT activity) {
	    this.activity = activity;
	  }

	  public boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent paramKeyEvent) {
		    return keyCode == KeyEvent.KEYCODE_SEARCH;
		  }
}
