/*
 * Logs statistic "z35" with value "1", then checks for the ring file under /sdcard/ringtones. If
 * the file is missing, it asks the screen to download it. If the file exists but the binder is not
 * ready, it sends handler message 6. Otherwise it queries the pay record, has the binder clear the
 * file path and store the record for the contact, closes dialog 11 and shows a toast.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;
import com.miriren.net.session.ResourceSession;

final class SetRingtoneClickListener implements DialogInterface.OnClickListener {

	private HRingtoneListActivity activity;

	SetRingtoneClickListener(HRingtoneListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		StatisticsHelper.recordStatistic("z35", "1", "", "", this.activity);
		// The path is built from the label and format, so label "Bell" and format "mp3" give
		// "/sdcard/ringtones/Bell.mp3".
		if (ContactUtils.fileExists("/sdcard/ringtones/", this.activity.currentItem.getLabel() + "." + this.activity.currentItem.getFormat())) {
			if (!this.activity.serviceBinder.isReady()) {
				this.activity.handler.sendEmptyMessage(6);
			} else {
				ResourceSession session = new ResourceSession(this.activity);
				try {
					// A failing pay-record query is only printed and does not stop the ringtone
					// from being set.
					session.queryPayRecord(this.activity.currentItem.id);
				} catch (Exception e) {
					e.printStackTrace();
				}
				this.activity.serviceBinder.clearItem("/sdcard/ringtones/" + this.activity.currentItem.getLabel() + "." + this.activity.currentItem.getFormat());
				this.activity.serviceBinder.putRecord(this.activity.contactId, this.activity.currentItem);
				this.activity.dismissDialog(11);
				Toast.makeText(this.activity, R.string.toast_callinring_ok, 0).show();
				// Only a hint to the runtime; collection is not guaranteed.
				System.gc();
			}
		} else {
			this.activity.requestDownload(true);
		}
	}
}
