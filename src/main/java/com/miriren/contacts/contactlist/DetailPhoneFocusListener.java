/*
 * Applies the focus toggle to qqEdit, whatever view changed focus. Focus removes the ellipsis,
 * enables text keys and sets numeric input; losing focus ellipsizes it again and drops key input.
 */
package com.miriren.contacts.contactlist;

import android.text.InputType;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.View;

final class DetailPhoneFocusListener implements View.OnFocusChangeListener {
	private HContactDetailEdtACT activity;
	DetailPhoneFocusListener(HContactDetailEdtACT activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.qqEdit.setEllipsize(null);
			activity.qqEdit.setKeyListener(TextKeyListener.getInstance());
			activity.qqEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			activity.qqEdit.setEllipsize(TextUtils.TruncateAt.END);
			activity.qqEdit.setKeyListener(null);
		}
	}
}
