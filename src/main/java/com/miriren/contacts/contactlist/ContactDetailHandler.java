/*
 * Refreshes the contact detail screen on any message, whatever its code. It reloads the data,
 * binds it to the views and updates visibility, in that order.
 */
package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;

import com.miriren.android.location.FileLogger;

final class ContactDetailHandler extends Handler {
	private HContactDetailACT activity;

	ContactDetailHandler(HContactDetailACT activity) {
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		FileLogger.logInfo("HContactDetailACT", "handleMessage contactRefreshPD="
				+ HContactDetailACT.progressDialog2);
		activity.loadContactData();
		activity.bindContactViews();
		activity.updateVisibility();
	}
}
