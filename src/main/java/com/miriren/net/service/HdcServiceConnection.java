package com.miriren.net.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.miriren.android.location.FileLogger;

/**
 * 记录服务Connection
 */
final class HdcServiceConnection 
		implements ServiceConnection {
	private Hdcservice service;

	HdcServiceConnection(Hdcservice service) {
		this.service = service;
	}

	@Override
	public final void onServiceConnected(ComponentName cname, IBinder theBinder) {
		service.binder = theBinder;
		FileLogger.logInfo("new", "30 mConnection" + service.binder);
	}

	@Override
	public final void onServiceDisconnected(ComponentName cname) {
	}
}
