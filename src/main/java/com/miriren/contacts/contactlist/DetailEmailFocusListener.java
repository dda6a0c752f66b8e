/*
 * Toggles number2Edit, whatever view's focus changed. Gaining focus drops the ellipsis, attaches a
 * text key listener and sets numeric input; losing focus ellipsizes the field and removes key
 * input.
 */
package com.miriren.contacts.contactlist;

import android.text.InputType;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.View;

final class DetailEmailFocusListener implements View.OnFocusChangeListener {
	private HContactDetailEdtACT activity;
	DetailEmailFocusListener(HContactDetailEdtACT activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		if (hasFocus) {
			activity.number2Edit.setEllipsize(null);
			activity.number2Edit.setKeyListener(TextKeyListener.getInstance());
			activity.number2Edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			activity.number2Edit.setEllipsize(TextUtils.TruncateAt.END);
			activity.number2Edit.setKeyListener(null);
		}
	}
}
