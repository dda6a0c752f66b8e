/*
 * Loads the saved mobile number and password from SettingsStore into the startup activity, then
 * calls loginOrLogout with startTime, keeping the service call off the main thread.
 */
package com.miriren.contacts.loading;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.setting.SettingsStore;

final class LoginInfoThread extends Thread
{
	private HStartUpACT	owner;

	/**
	 * 构造函数
	 */
	LoginInfoThread(HStartUpACT s)
	{
		owner = s;
	}

	@Override
	public final void run()
	{
		owner.mobile = SettingsStore.getMobileNumber(owner.appContext);
		owner.password = SettingsStore.getPassword(owner.appContext);
		FileLogger.logInfo("hll", "HStartupACT gona implement mHd.login(" + HStartUpACT.startTime + "," + owner.mobile + ","
				+ "******" + ");");
		// owner.service is assigned in onServiceConnected, so this thread has to start after the
		// connection.
		owner.service.loginOrLogout(HStartUpACT.startTime, owner.mobile, owner.password);
	}
}
