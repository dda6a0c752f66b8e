package com.miriren.contacts.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.miriren.android.location.FileLogger;

/**
 * Connection to the net service; login() waits until its binder is in Hdcservice.remote.
 */
final class ToolsResumeThread implements ServiceConnection {
	private Hdcservice service;

	ToolsResumeThread(Hdcservice service) {
		this.service = service;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		FileLogger.logInfo("Hdcservice2", "net service connected: " + name);
		service.remote = binder;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		FileLogger.logInfo("Hdcservice2", "net service disconnected: " + name);
	}
}
