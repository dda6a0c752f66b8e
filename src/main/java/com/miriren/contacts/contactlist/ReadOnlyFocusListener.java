/*
 * Keeps the birthday field read-only on every focus change, so its text is set only by the
 * date-picker callbacks.
 */
package com.miriren.contacts.contactlist;

import android.text.TextUtils;
import android.view.View;

/**
 * 生日的焦点变化监听器类
 *
 */
final class ReadOnlyFocusListener implements View.OnFocusChangeListener {

	private HSelfDetailEdtACT activity = null;

	ReadOnlyFocusListener(HSelfDetailEdtACT host) {
		super();
		this.activity = host;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// 同时设置可编辑性
		this.activity.birthdayEdit.setEllipsize(TextUtils.TruncateAt.END);
    	// This runs whether focus is gained or lost.
    	this.activity.birthdayEdit.setKeyListener(null);	// 禁止输入
	}

}
