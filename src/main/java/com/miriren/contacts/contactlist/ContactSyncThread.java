/*
 * Runs a sync request off the UI thread and forwards the reply to the activity's UI handler. The
 * ContactRecord is built from fixed fields, the number from the self table, the app version
 * resource and the service subscriber id. The reply body, read as an integer, selects message 11,
 * 22, 33 or 44 for codes 0 to 3.
 */
package com.miriren.contacts.contactlist;

import android.database.Cursor;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.provider.ContactRecord;
import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.contacts.service.Hdcservice;

import java.io.IOException;

final class ContactSyncThread extends Thread {

	private HContactListACT activity;

	ContactSyncThread(HContactListACT act) {
		this.activity = act;
	}

	public final void run() {
		super.run();
		ContactRecord cr = new ContactRecord();
		cr.setTitle("3");
		cr.setSender("4");
		Cursor csr = activity.getContentResolver().query(
				ContactsTotalUri.selfUri, new String[] { "number" }, null,
				null, null);
		String number = null;
		// Only the last row's number is kept; with no rows it stays null.
		while (csr.moveToNext()) {
			number = csr.getString(0);
		}
		csr.close();
		cr.setTimestamp(number);
		cr.setBody(ContactUtils.getVersionResource(activity));
		cr.setCategory(Hdcservice.subscriberId);
		cr.setDetail("1");
		try {
			activity.updateInfo = activity.syncClient.requestResult(cr);
			String code = activity.updateInfo.getBody();
			// A null or empty body counts as 0 and so sends message 11; codes outside 0 to 3 send
			// no message.
			int scode = 0;
			if (code != null && !"".equals(code)) {
				scode = Integer.valueOf(code);
			}
			switch (scode) {
			case 0:
				activity.uiHandler.sendEmptyMessage(11);
				break;
			case 1:
				activity.uiHandler.sendEmptyMessage(22);
				break;
			case 2:
				activity.uiHandler.sendEmptyMessage(33);
				break;
			case 3:
				activity.uiHandler.sendEmptyMessage(44);
				break;

			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
