/*
 * Opens HGroupACT's name dialog in add mode: isAdding is set before resetDialog and show, so
 * GroupNameConfirmListener takes its add branch when the dialog is confirmed.
 */
package com.miriren.contacts.groups;

import android.view.View;

final class AddGroupClickListener implements View.OnClickListener {

	AddGroupClickListener(HGroupACT par) {
		activity = par;
	}

	private HGroupACT activity;

	@Override
	public final void onClick(View view) {
		activity.isAdding = true;
		activity.resetDialog();
		activity.dialog.show();

	}
}
