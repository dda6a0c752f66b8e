package com.miriren.net.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.miriren.contacts.R;

/**
 * Sends the card unless offline; one send at a time.
 */
final class CardSendClickListener implements View.OnClickListener {
	private HanimeMdActivity activity;

	CardSendClickListener(HanimeMdActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		if (activity.serviceBinder.getConfig().isOffline()) {
			activity.showOfflineToast();
			return;
		}
		if (activity.sendDialog == null) {
			activity.sendDialog = ProgressDialog.show(activity, "", activity.getString(R.string.fk_cl), true);
			new CardSendThread(activity, activity.textEdit.getText().toString()).start();
		}
	}
}
