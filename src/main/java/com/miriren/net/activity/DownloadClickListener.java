/*
 * When clicked, asks the service binder to remove the one item whose id is the ring list screen's
 * selectedId, passed as a one-element array.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;

final class DownloadClickListener implements DialogInterface.OnClickListener {

	private HRingtoneListActivity activity;

	DownloadClickListener(HRingtoneListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		this.activity.serviceBinder.removeItems(new String[] { this.activity.selectedId });
	}
}
