/*
 * Receives the full display text each time HDialView's dial input changes.
 */
package com.miriren.android.view;

public interface InputListener {
	
	public void onInputChanged(String input);
	
}
