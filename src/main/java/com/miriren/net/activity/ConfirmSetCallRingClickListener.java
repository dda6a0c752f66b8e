/*
 * Handles the confirm button of dialog 11. Offline mode closes the dialog and shows the offline
 * toast. Online, it uploads the current item as a record for the chosen contact, closes the
 * dialog, queries the pay record and shows a success toast.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;
import android.widget.Toast;

import com.miriren.contacts.R;
import com.miriren.net.session.ResourceSession;

/**
 * Confirms a call ring: when online and the ring passes the purchase check, uploads the record.
 */
final class ConfirmSetCallRingClickListener implements DialogInterface.OnClickListener {
	private HRingtoneListActivity activity;

	ConfirmSetCallRingClickListener(HRingtoneListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		try {
			if (!this.activity.serviceBinder.getConfig().isOffline()) {
				// the purchase check comes first: a ring not bought is not sent
				if (!this.activity.serviceBinder.isReady()) {
					this.activity.dismissDialog(11);
					Toast.makeText(this.activity, R.string.toast_calloutring_aborted, 0).show();
					return;
				}
				// The uploaded file name is the item id, then the file name, then ".mp3". For
				// example, id "12" and fileName "song" give "12song.mp3".
				this.activity.serviceBinder.uploadRecord(this.activity.contactNumber,
						this.activity.currentItem.id + this.activity.currentItem.fileName + ".mp3",
						this.activity.currentItem.getLabel(), this.activity.contactId);

				this.activity.dismissDialog(11);

				ResourceSession session = new ResourceSession(this.activity);
				// A failing pay-record query is only printed. The dialog is already closed and the
				// success toast still shows.
				try {
					session.queryPayRecord(this.activity.currentItem.id);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Toast.makeText(this.activity, R.string.toast_calloutring_ok, 0).show();
			} else {
				this.activity.dismissDialog(11);
				this.activity.showOfflineToast();
			}
		} catch (Exception e) {
			this.activity.dismissDialog(11);
			Toast.makeText(this.activity, R.string.toast_calloutring_aborted, 0).show();
		}
	}
}
