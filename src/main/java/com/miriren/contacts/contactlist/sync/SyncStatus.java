package com.miriren.contacts.contactlist.sync;

/**
 * Set while a contact sync runs; HAttributionContentProvider reports it with Hdcservice.localEditInProgress.
 */
public final class SyncStatus {
	public static boolean onSync = false;
}
