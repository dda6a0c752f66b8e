/*
 * Calls the service's login with type 3 on its own thread, reading the service, mobile and
 * password from the owner's activity when it runs.
 */
package com.miriren.contacts.loading;

/**
 * 发送类型为3的请求
 */
final class RequestType3Thread extends Thread
{
	private StartUpClickListener	owner;

	/**
	 * 构造函数
	 */
	RequestType3Thread(StartUpClickListener s)
	{
		owner = s;
	}

	@Override
	public final void run()
	{
		owner.activity.service.login(3, HStartUpACT.startTime, owner.activity.mobile, owner.activity.password);
	}
}
