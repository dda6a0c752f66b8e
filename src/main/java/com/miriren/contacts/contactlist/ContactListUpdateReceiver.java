/*
 * Passes an update broadcast on to the contact list UI. Only the "com.miriren.update.contactlist"
 * action posts message 1 to the activity's uiHandler, so the refresh runs on that handler's thread
 * and not inside onReceive. Other actions are logged and otherwise ignored.
 */
package com.miriren.contacts.contactlist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miriren.android.location.FileLogger;

/**
 * Receives a broadcast asking to update the contact list.
 */
final class ContactListUpdateReceiver extends BroadcastReceiver {
	private HContactListACT activity;
	@Override
	public void onReceive(Context context, Intent intent) {
		FileLogger.logInfo("contactsapp", "i want to update UI !");
		if (intent.getAction().equals("com.miriren.update.contactlist")) {
			activity.uiHandler.sendEmptyMessage(1);
		}
	}
	private ContactListUpdateReceiver(HContactListACT activity, byte b) {
		super();
		this.activity = activity;
	}
	ContactListUpdateReceiver(HContactListACT activity) {
		this(activity, (byte) 0);
	}
}
