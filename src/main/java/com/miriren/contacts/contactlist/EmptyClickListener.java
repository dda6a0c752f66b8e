/*
 * A dialog button listener whose click does nothing beyond what the dialog itself does.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

	EmptyClickListener(InviteClickListener owner) {
		this.owner = owner;
	}
	
	private InviteClickListener owner = null;
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
