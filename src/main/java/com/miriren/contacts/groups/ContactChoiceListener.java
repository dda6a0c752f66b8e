/*
 * Dialog item handler that passes the phone number at the tapped position to a ContactAction.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;

/**
 * Invokes the chosen action on the selected number.
 */
final class ContactChoiceListener implements DialogInterface.OnClickListener{
	
	private HgroupExpandList list;
	
	private final ContactAction choices;
	
	ContactChoiceListener(HgroupExpandList list,ContactAction choices){
		this.list = list;
		this.choices = choices;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The tapped index goes straight into list.numbers, so the dialog's items must be in the
		// same order as that array.
		this.choices.performAction(list.numbers[which]);			
	}	
}
