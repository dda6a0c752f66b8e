/*
 * Calls the service's login with type 1 on its own thread, reading the service, mobile and
 * password from the owner's activity when it runs.
 */
package com.miriren.contacts.loading;

/**
 * 发送类型为1的请求
 */
final class RequestType1Thread extends Thread
{
	private StartUpClickListener	owner;

	/**
	 * 构造函数
	 */
	RequestType1Thread(StartUpClickListener s)
	{
		owner = s;
	}

	@Override
	public final void run()
	{
		owner.activity.service.login(1, HStartUpACT.startTime, owner.activity.mobile, owner.activity.password);
	}
}
