/*
 * On message 7 it closes and clears the progress dialog if one exists, then closes the group
 * dialog; other messages are ignored.
 */
package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;

final class DismissHandler extends Handler {

	private HListACT activity;

	DismissHandler(HListACT act) {
		this.activity = act;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 7:
			if (activity.progressDialog3 != null) {
				activity.progressDialog3.dismiss();
				activity.progressDialog3 = null;
			}
			activity.groupDialog.dismiss();
		}
	}
}
