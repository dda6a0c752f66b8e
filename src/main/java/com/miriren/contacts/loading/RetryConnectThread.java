/*
 * Started by the activation dialog's button; it calls service.logout with startTime away from the
 * main thread.
 */
package com.miriren.contacts.loading;

final class RetryConnectThread extends Thread
{
	private StartupDialogRetryListener	owner;

	/**
	 * 构造函数
	 */
	RetryConnectThread(StartupDialogRetryListener retry)
	{
		owner = retry;
	}

	@Override
	public final void run()
	{
		owner.owner.service.logout(HStartUpACT.startTime);
	}
}
