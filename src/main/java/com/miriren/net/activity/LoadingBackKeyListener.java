/*
 * Key listener for a loading dialog that consumes Back and Search so they cannot close the dialog;
 * every other key returns false and gets normal handling.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class LoadingBackKeyListener implements DialogInterface.OnKeyListener {
	
    private ConfirmClickListener owner;
    
    
    LoadingBackKeyListener(final ConfirmClickListener owner){
    	this.owner=owner;
    }
    
	public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}else{
			return false;
		}
	}
}
