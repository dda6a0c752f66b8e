/*
 * Calls the service's login with type 2 on its own thread, reading the service, mobile and
 * password from the owner's activity when it runs.
 */
package com.miriren.contacts.loading;

/**
 * 发送类型为2的请求
 */
final class RequestType2Thread extends Thread
{
	private StartUpClickListener	owner;

	/**
	 * 构造函数
	 */
	RequestType2Thread(StartUpClickListener s)
	{
		owner = s;
	}

	@Override
	public final void run()
	{
		owner.activity.service.login(2, HStartUpACT.startTime, owner.activity.mobile, owner.activity.password);
	}
}
