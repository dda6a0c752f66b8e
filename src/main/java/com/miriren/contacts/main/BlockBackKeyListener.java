/*
 * Dialog key listener that consumes Back and Search so neither key closes the dialog, while any
 * other key returns false and gets the dialog's default handling.
 */
package com.miriren.contacts.main;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BlockBackKeyListener implements DialogInterface.OnKeyListener {
	private HBaseACT activity;

	BlockBackKeyListener(HBaseACT activity) {
		this.activity = activity;
	}

	/**
	 * 屏蔽提示框的返回键，意思就是一定选择一个，否则不让弹出框消失
	 */
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK
				|| keyCode == KeyEvent.KEYCODE_SEARCH;
	}
}
