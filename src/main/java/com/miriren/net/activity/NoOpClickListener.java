/*
 * Dialog click listener with an empty onClick, so clicking its button runs no code of its own.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	private HRingtoneListActivity activity;

	NoOpClickListener(HRingtoneListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
	}
}
