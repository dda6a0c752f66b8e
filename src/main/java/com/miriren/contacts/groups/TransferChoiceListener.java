/*
 * Handles the transfer-mode list shown by TransferSpinnerListener. Items 0 to 3 each show a
 * progress dialog and start one background thread for an overlap or add transfer, without or with
 * leaving. Item 4 cancels: it closes the transfer dialog, shows a notice and resets the spinner.
 * The progress dialog is kept on the activity, where GroupEditHandler dismisses it for codes 1 to
 * 4.
 */
package com.miriren.contacts.groups;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.miriren.contacts.R;

//群组转移调用的方法
final class TransferChoiceListener implements DialogInterface.OnClickListener {

	final TransferSpinnerListener owner;

	TransferChoiceListener(TransferSpinnerListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Every choice except cancel shows an indeterminate progress dialog, the last argument
		// being true.
		if (which != 4) {
			owner.activity.progressDialog = ProgressDialog.show(owner.activity,
					null, owner.activity.getString(R.string.Adding_please_wait),
					true);
		}

		// Indexes must follow the items array in TransferSpinnerListener: overlap without leave,
		// add without leave, overlap with leave, add with leave, cancel.
		if (which == 0) {
			OverlapNoLeaveThread thread = new OverlapNoLeaveThread(this);
			thread.start();
		}
		if (which == 1) {
			AddNoLeaveThread thread = new AddNoLeaveThread(this);
			thread.start();

		}
		if (which == 2) {
			OverlapLeaveThread thread = new OverlapLeaveThread(this);
			thread.start();

		}
		if (which == 3) {
			AddLeaveThread thread = new AddLeaveThread(this);
			thread.start();
		}

		// 取消转移
		if (which == 4) {
			// Setting transferDialog to null after dismissing it marks that no transfer dialog is
			// open.
			if (owner.activity.transferDialog != null) {
				owner.activity.transferDialog.dismiss();
				owner.activity.transferDialog = null;
			}
			Toast
					.makeText(owner.activity, owner.activity.getString(R.string.cancel_trans),
							Toast.LENGTH_SHORT).show();
			owner.activity.groupSpinner.setSelection(0);
		}
	}
}
