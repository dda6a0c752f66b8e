/*
 * Toggles qqEdit between numeric editing on focus and read-only, end-truncated display when focus
 * leaves.
 */
package com.miriren.contacts.contactlist;

import android.text.InputType;
import android.text.TextUtils;
import android.text.method.TextKeyListener;
import android.view.View;

/**
 * QQ输入框的焦点变化监听器类
 *
 */
final class NoteFocusListener implements View.OnFocusChangeListener {

	private HSelfDetailEdtACT activity = null;

	NoteFocusListener(HSelfDetailEdtACT host) {
		super();
		this.activity = host;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// 设置可编辑性
		if (hasFocus) {
			// The change applies to qqEdit, not to the view passed in.
			this.activity.qqEdit.setEllipsize(null);
			
		    this.activity.qqEdit.setKeyListener(TextKeyListener.getInstance());
		    
		    this.activity.qqEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		    
		} else {
			this.activity.qqEdit.setEllipsize(TextUtils.TruncateAt.END);
		    
			// A null key listener stops input while unfocused.
			this.activity.qqEdit.setKeyListener(null);
		}
	}

}
