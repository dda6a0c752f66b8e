/*
 * Handles the load-finished message on the handler's thread. Message 0 closes the progress dialog,
 * stores the backup status and path on the account, reloads the contacts and redraws the list;
 * other codes are ignored.
 */
package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;

import com.miriren.android.location.FileLogger;
import com.miriren.android.model.ResultStatus;

final class ContactLoadHandler extends Handler {

	private HContactListACT activity;

	ContactLoadHandler(HContactListACT act) {
		this.activity = act;
	}

	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.progressDialog4 != null) {
				activity.progressDialog4.dismiss();
			}
			activity.hdcManager.getAccount().setStatus(
					new ResultStatus(activity.backupStatus, activity.backupPath));
			// Contacts are reloaded before the adapter is notified so the redraw uses the new
			// list.
			activity.getContacts();
			activity.contactAdapter.notifyDataSetChanged();
			FileLogger.logInfo("miriren", "size online : "
					+ activity.hdcManager.getFavorites().size() + " size offline : "
					+ activity.hdcManager.getRecents().size());

			break;
		}
	}
}
