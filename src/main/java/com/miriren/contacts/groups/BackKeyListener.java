/*
 * Key listener for the transfer-mode dialog: on the back key it shows a cancel notice and resets
 * the group spinner to its first entry.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.miriren.contacts.R;

//点后返键的操作
final class BackKeyListener implements DialogInterface.OnKeyListener{
	private TransferSpinnerListener owner;

	BackKeyListener(TransferSpinnerListener owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		
			Toast.makeText(owner.activity, owner.activity.getString(R.string.cancel_trans),
					Toast.LENGTH_SHORT).show();
			owner.activity.groupSpinner.setSelection(0);

		}

		// Returning false leaves the key unconsumed, so the dialog still does its own back
		// handling.
		return false;
	}

}
