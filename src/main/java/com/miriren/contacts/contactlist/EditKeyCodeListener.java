/*
 * Key listener for a dialog that swallows the search key.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class EditKeyCodeListener implements DialogInterface.OnKeyListener {

	EditKeyCodeListener(HSelfDetailEdtACT host) {
		this.activity = host;
	}
	
    private HSelfDetailEdtACT activity = null;
    
    @Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	// 屏蔽搜索键
    	if (keyCode == KeyEvent.KEYCODE_SEARCH) {
    		// Returning true consumes the key; returning false leaves every other key to normal
    		// handling.
    		return true;
    	}
    	
		return false;
	}

}
