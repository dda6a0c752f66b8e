/*
 * Makes a focused EditText fully editable and shows an unfocused one as a non-typeable line that
 * ends in an ellipsis.
 */
package com.miriren.contacts.contactlist;

import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.View;
import android.widget.EditText;

final class DetailEditTextFocusListener implements View.OnFocusChangeListener {
	private HContactDetailEdtACT activity;

	DetailEditTextFocusListener(HContactDetailEdtACT activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The cast means this listener may only be attached to EditText views.
		EditText et = (EditText) v;

		if (hasFocus) {
			et.setEllipsize(null);
			et.setKeyListener(TextKeyListener.getInstance());
		
		} else {
			et.setEllipsize(TextUtils.TruncateAt.END);
			et.setKeyListener(null);
		}
		
	}
}
