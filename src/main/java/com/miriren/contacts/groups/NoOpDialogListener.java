/*
 * Dialog button handler with an empty body, so pressing that button runs no code of its own.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	NoOpDialogListener(HGroupACT par) {
		activity = par;
	}

	private HGroupACT activity;

	@Override
	public final void onClick(DialogInterface dialogInterface, int whichButton) {

	}
}
