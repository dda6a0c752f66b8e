/*
 * Switches an EditText between editable and read-only as it gains and loses focus.
 */
package com.miriren.contacts.contactlist;

import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.View;
import android.widget.EditText;

final class EditFocusListener implements View.OnFocusChangeListener {

	EditFocusListener(HSelfDetailEdtACT activity) {
		this.activity = activity;
	}
	
	private HSelfDetailEdtACT activity = null;
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// The view must be an EditText, or the cast throws.
		EditText textView = (EditText) v;

		// 设置是否可编辑性
	    if (hasFocus) {
	    	textView.setEllipsize(null);
	    	textView.setKeyListener(TextKeyListener.getInstance());
	    } else {
	    	textView.setEllipsize(TextUtils.TruncateAt.END);
	    	// With no key listener, the field takes no typed input, and long text is shown with an
	    	// ellipsis at the end.
	    	textView.setKeyListener(null);
	    }
	}
	
}
