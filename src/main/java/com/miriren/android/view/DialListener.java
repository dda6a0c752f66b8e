/*
 * Receives the non-empty dialed number when the dial view's call key is pressed.
 */
package com.miriren.android.view;

public interface DialListener {
	
	public void onNumberDialed(String number);
	
}
