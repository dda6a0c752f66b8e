/*
 * Callback HDialView's listener classes fire when the dial text is cleared or the keypad is
 * toggled.
 */
package com.miriren.android.view;

public interface ClearListener {
	
	public void onCleared();
	
}
