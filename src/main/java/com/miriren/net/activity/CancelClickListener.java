/*
 * Dialog click listener whose onClick has an empty body, so its button runs no code of its own.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	private HRingtoneListActivity activity;

	CancelClickListener(HRingtoneListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
