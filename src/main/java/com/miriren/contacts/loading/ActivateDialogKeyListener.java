/*
 * Dialog key listener that keeps the search and back keys from closing the activation-succeeded
 * dialog.
 */
package com.miriren.contacts.loading;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 激活成功的key的事件监听
 * 
 */
final class ActivateDialogKeyListener implements DialogInterface.OnKeyListener
{
	/**
	 * 代表的启动Activity
	 */
	private HStartUpACT	owner;

	/**
	 * 构造函数
	 */
	ActivateDialogKeyListener(HStartUpACT s)
	{
		owner = s;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Returning true consumes the key, so back cannot cancel the dialog. Any other key returns
		// false and gets the dialog's default handling.
		if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return false;
	}
}
