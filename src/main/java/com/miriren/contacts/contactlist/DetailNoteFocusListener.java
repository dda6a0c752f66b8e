/*
 * Applies the focus toggle to number1Edit, not to the view passed in. Focus removes the ellipsis,
 * enables text keys and switches to numeric input; losing focus restores the end ellipsis and
 * clears the key listener.
 */
package com.miriren.contacts.contactlist;

import android.text.InputType;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.View;

final class DetailNoteFocusListener implements View.OnFocusChangeListener {
	private HContactDetailEdtACT activity;
	DetailNoteFocusListener(HContactDetailEdtACT activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.number1Edit.setEllipsize(null);
			activity.number1Edit.setKeyListener(TextKeyListener.getInstance());
			activity.number1Edit.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			activity.number1Edit.setEllipsize(TextUtils.TruncateAt.END);
			activity.number1Edit.setKeyListener(null);
		}
	}
}
