/*
 * Dialog key listener that consumes only the search key by returning true for it. Every other key
 * is passed on to the dialog's normal handling.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.view.KeyEvent;

 final class ContactEditBackKeyListener implements DialogInterface.OnKeyListener {
	  private HContactDetailEdtACT activity;
	  
	  ContactEditBackKeyListener(HContactDetailEdtACT activity) {
	    this.activity = activity;
	  }

	  public boolean onKey(DialogInterface paramDialogInterface, int keyCode, KeyEvent paramKeyEvent) {
	    return keyCode == KeyEvent.KEYCODE_SEARCH;
	  }
}
