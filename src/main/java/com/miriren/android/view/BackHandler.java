/*
 * Callback a file tree view calls on an item long press; its boolean result is returned as the
 * long-click result.
 */
package com.miriren.android.view;

public interface BackHandler {

	public boolean onBack();
	
}
