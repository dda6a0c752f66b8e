/*
 * Applies the focus toggle to mobileEdit, not to the view passed in. Focus removes the ellipsis,
 * enables text keys and switches to numeric input; losing focus restores the end ellipsis and
 * clears the key listener.
 */
package com.miriren.contacts.contactlist;

import android.text.InputType;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.View;

final class DetailNumberFocusListener implements View.OnFocusChangeListener {
	private HContactDetailEdtACT activity;
	
	DetailNumberFocusListener(HContactDetailEdtACT activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.mobileEdit.setEllipsize(null);
			activity.mobileEdit.setKeyListener(TextKeyListener.getInstance());
			activity.mobileEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			activity.mobileEdit.setEllipsize(TextUtils.TruncateAt.END);
			activity.mobileEdit.setKeyListener(null);
		}
	}
}
