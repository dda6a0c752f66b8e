/*
 * Types 1, 2 and 3 start ServiceLoginThread, ServiceRegisterThread and ServiceSyncThread, and each
 * of these calls the service login with that same number; any other type does nothing.
 */
package com.miriren.contacts.main;

import android.content.DialogInterface;

final class OperationClickListener implements DialogInterface.OnClickListener {
	private final int clickType;
	/**
	 * Package-visible because the worker threads read the activity's service, mobile and password
	 * through this field.
	 */
	final HBaseACT activity;

	OperationClickListener(HBaseACT activity, int type) {
		this.activity = activity;
		this.clickType = type;
	}

	/**
	 * 按类型在新线程中执行操作
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

		if (clickType == 1)
		{
			new ServiceLoginThread(OperationClickListener.this).start();
		} else if (clickType == 3) {
			new ServiceSyncThread(OperationClickListener.this).start();
		} else if (clickType == 2) {
			new ServiceRegisterThread(OperationClickListener.this).start();
		}
	}
}
