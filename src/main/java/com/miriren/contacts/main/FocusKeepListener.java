/*
 * Focus listener that asks for focus on the same view again each time that view gains focus;
 * losing focus does nothing.
 */
package com.miriren.contacts.main;

import android.view.View;

final class FocusKeepListener implements View.OnFocusChangeListener {
	private HMainACT activity;

	FocusKeepListener(HMainACT activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus) {
			v.requestFocus();
		}
	}
}
