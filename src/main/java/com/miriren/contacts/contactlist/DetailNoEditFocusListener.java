/*
 * Keeps birthdayEdit ellipsized with no key listener whether focus is gained or lost, so it cannot
 * be typed into even while focused.
 */
package com.miriren.contacts.contactlist;

import android.text.TextUtils;
import android.view.View;

final class DetailNoEditFocusListener implements View.OnFocusChangeListener {
	private HContactDetailEdtACT activity;
	DetailNoEditFocusListener(HContactDetailEdtACT activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
			activity.birthdayEdit.setEllipsize(TextUtils.TruncateAt.END);
			activity.birthdayEdit.setKeyListener(null);
	
	}
}
