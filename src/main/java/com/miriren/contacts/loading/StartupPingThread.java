/*
 * Thread owned by RetryClickListener, the link-error dialog's cancel handler; it calls
 * service.logout with startTime.
 */
package com.miriren.contacts.loading;

final class StartupPingThread extends Thread
{
	private RetryClickListener	owner;

	/**
	 * 构造函数
	 */
	StartupPingThread(RetryClickListener s)
	{
		owner = s;
	}

	@Override
	public final void run()
	{
		owner.activity.service.logout(HStartUpACT.startTime);
	}
}
