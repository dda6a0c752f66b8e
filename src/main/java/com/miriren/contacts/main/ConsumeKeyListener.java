/*
 * Key listener that returns true for every key, so a dialog using it ignores Back and all other
 * keys, including for dismissal.
 */
package com.miriren.contacts.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ConsumeKeyListener implements DialogInterface.OnKeyListener {

	private HBaseACT activity;

	ConsumeKeyListener(HBaseACT activity) {
		this.activity = activity;
	}

	/**
	 * 拦截所有按键事件
	 */
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		return true;
	}

}
