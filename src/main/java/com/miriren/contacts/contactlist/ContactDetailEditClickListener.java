/*
 * Opens HContactDetailEdtACT for the detail page's current contact, passing its contactId under
 * the contactid extra.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.view.View;

final class ContactDetailEditClickListener implements View.OnClickListener
{
	private HContactDetailACT activity;
	
	ContactDetailEditClickListener(HContactDetailACT activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		final Intent intent = new Intent();
		intent.putExtra("contactid", this.activity.contactId);
		intent.setClass(this.activity, HContactDetailEdtACT.class);
		this.activity.startActivity(intent);
	}
}
