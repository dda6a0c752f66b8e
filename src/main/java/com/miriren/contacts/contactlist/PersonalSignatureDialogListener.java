/*
 * Positive-button handler for the personal signature dialog on the contact detail page; pressing
 * it only writes a log line and changes no state.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

import com.miriren.android.location.FileLogger;

final class PersonalSignatureDialogListener implements DialogInterface.OnClickListener
{
	private HContactDetailACT activity;
	
	PersonalSignatureDialogListener(HContactDetailACT activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
	    FileLogger.logInfo("[myLog]","click positive button of the view personal signature dialog");
	}
}
