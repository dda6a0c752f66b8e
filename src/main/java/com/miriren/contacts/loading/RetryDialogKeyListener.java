/*
 * Used by HStartUpACT's link-error dialog so the keys handled below cannot dismiss it.
 */
package com.miriren.contacts.loading;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 重新连接对话框的按键监听，屏蔽返回键和搜索键
 * 
 */
final class RetryDialogKeyListener implements DialogInterface.OnKeyListener
{
	/**
	 * 代表的启动Activity
	 */
	private HStartUpACT	owner;

	/**
	 * 构造函数
	 */
	RetryDialogKeyListener(HStartUpACT s)
	{
		owner = s;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		// Returning true consumes the key; any other key returns false and the dialog handles it
		// as usual.
		if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return false;
	}
}
