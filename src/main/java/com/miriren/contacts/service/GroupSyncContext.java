package com.miriren.contacts.service;

import android.database.ContentObserver;
import android.os.Handler;

import com.miriren.android.location.FileLogger;

/**
 * Watches the device contacts and reloads the service's list, except while the app's own
 * screens are changing them (Hdcservice.localEditInProgress).
 */
final class GroupSyncContext extends ContentObserver {
	private Hdcservice service;

	GroupSyncContext(Hdcservice service, Handler handler) {
		super(handler);
		this.service = service;
	}

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		FileLogger.logInfo("Hdcservice2", "contacts changed, connected: " + Hdcservice.localEditInProgress);
		if (!Hdcservice.localEditInProgress) {
			new ContactSyncThread(service).start();
		}
	}
}
