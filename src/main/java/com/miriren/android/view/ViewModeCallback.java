package com.miriren.android.view;

/**
 * Told by the dial view when its left or right panel is tapped and when the keypad is toggled.
 */
public interface ViewModeCallback {

	/** Left panel tapped with the keypad shown. */
	public void onAllModeSelected();

	/** Right panel tapped with the keypad shown. */
	public void onFilterModeSelected();

	/** Left panel tapped with the keypad hidden. */
	public void onListModeSelected();

	/** Keypad expanded or collapsed. */
	public void onModeReset();

	/** Right panel tapped with the keypad hidden. */
	public void onSearchModeSelected();

}
