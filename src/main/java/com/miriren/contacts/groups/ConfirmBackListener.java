/*
 * Yes/no handler for HGroupContactsACT's confirm dialog: yes dismisses it and reloads the
 * contacts, no dismisses it and finishes the activity; other view ids are ignored.
 */
package com.miriren.contacts.groups;

import android.view.View;

import com.miriren.contacts.R;

final class ConfirmBackListener implements View.OnClickListener {

	ConfirmBackListener(HGroupContactsACT par) {
		activity = par;
	}

	private HGroupContactsACT activity;

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirmyes: {
			activity.dialog.dismiss();
			activity.loadContacts();
			break;
		}
		case R.id.confirmno: {
			activity.dialog.dismiss();
			activity.finish();
			break;

		}

		}

	}
}
