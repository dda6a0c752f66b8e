/*
 * Button handler of the activation-succeeded dialog: it starts a RetryConnectThread, which reaches
 * the service through the package-visible owner field. The which argument is ignored.
 */
package com.miriren.contacts.loading;

import android.content.DialogInterface;

final class StartupDialogRetryListener implements DialogInterface.OnClickListener
{
	final HStartUpACT	owner;

	/**
	 * 构造函数
	 */
	StartupDialogRetryListener(HStartUpACT s)
	{
		owner = s;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		new RetryConnectThread(this).start();
	}
}
