/*
 * Toggles nameEdit between editing and ellipsized display as its focus changes.
 */
package com.miriren.contacts.contactlist;

import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.View;

final class DetailNameFocusListener implements View.OnFocusChangeListener {
	private HContactDetailEdtACT activity;
	DetailNameFocusListener(HContactDetailEdtACT activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.nameEdit.setEllipsize(null);
			activity.nameEdit.setKeyListener(TextKeyListener.getInstance());
		} else {
			activity.nameEdit.setEllipsize(TextUtils.TruncateAt.END);
			activity.nameEdit.setKeyListener(null);
		}
		// This sits outside the if, so nameTopEdit gets a copy of the name each time focus moves
		// in either direction.
		activity.nameTopEdit.setText(activity.nameEdit.getText().toString());
	}
}
