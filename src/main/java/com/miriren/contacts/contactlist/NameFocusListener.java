/*
 * Makes the mobile number field editable with numeric input while it has focus, and read-only with
 * an end ellipsis once focus leaves.
 */
package com.miriren.contacts.contactlist;

import android.text.InputType;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.View;

/**
 * Phone的焦点变化监听器类
 *
 */
final class NameFocusListener implements View.OnFocusChangeListener {

	private HSelfDetailEdtACT activity = null;

	NameFocusListener(HSelfDetailEdtACT host) {
		super();
		this.activity = host;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// 设置可编辑性
		if (hasFocus) {
			// This acts on mobileNumEdit whatever view v is.
			this.activity.mobileNumEdit.setEllipsize(null);
			
		    this.activity.mobileNumEdit.setKeyListener(TextKeyListener.getInstance());
		    
		    this.activity.mobileNumEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		    
		} else {
			this.activity.mobileNumEdit.setEllipsize(TextUtils.TruncateAt.END);
		    
			// Removing the key listener blocks typing until the field is focused again.
			this.activity.mobileNumEdit.setKeyListener(null);
		}
	}

}
