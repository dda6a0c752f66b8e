/*
 * Dialog key listener that blocks the search key.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class SearchKeyListener implements DialogInterface.OnKeyListener {

	SearchKeyListener(HSelfDetailEdtACT host) {
		this.activity = host;
	}
	
    private HSelfDetailEdtACT activity = null;
    
    @Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	// 屏蔽搜索键
    	if (keyCode == KeyEvent.KEYCODE_SEARCH) {
    		// Returning true consumes the search key; every other key returns false and is handled
    		// normally.
    		return true;
    	}
    	
		return false;
	}

}
