package com.miriren.net.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.miriren.contacts.R;
import com.miriren.net.session.ResourceSession;

/**
 * The player's set button: with numbers given the ring becomes their call ring (dialog 14),
 * otherwise the contacts' or the default ringtone (dialog 13). A member ring still to be paid
 * first fetches its pay text.
 */
final class SetRingButtonListener implements View.OnClickListener {

	private HRingtoneListActivity activity;

	SetRingButtonListener(HRingtoneListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		boolean callRing = activity.contactNumber != null && !activity.contactNumber.equals("");
		String id = activity.currentItem.id;
		activity.resultText = null;
		// member rings have 'P' at index 4, as in the list
		if (!(id.length() > 5 && id.charAt(4) == 'P' && ResourceSession.needToPay(id, activity.currentItem.getLabel()))) {
			activity.showDialog(callRing ? 14 : 13);
			return;
		}
		HRingtoneListActivity.cancelled = false;
		if (activity.loadingDialog == null) {
			activity.loadingDialog = ProgressDialog.show(activity, "", activity.getString(R.string.loading), true);
			activity.loadingDialog.setOnKeyListener(new BackKeyListener(activity));
		}
		if (callRing) {
			if (activity.accountOutThread == null) {
				activity.accountOutThread = new AccountOutQueryThread(activity);
				activity.accountOutThread.start();
			}
		} else if (activity.accountQueryThread == null) {
			activity.accountQueryThread = new AccountQueryThread(activity);
			activity.accountQueryThread.start();
		}
	}
}
