/*
 * Callback that TabMenu's click, focus and touch handlers call with the index of the chosen tab.
 */
package com.miriren.contacts.tabs;

public interface OnTabSelectListener {
	public void onSelected(int i);
}
