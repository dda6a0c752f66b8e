/*
 * Resets the contact list's more icon to the plain setting_more image whenever any message
 * arrives; the message contents are ignored.
 */
package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;

import com.miriren.contacts.R;

final class ContactListMoreIconHandler extends Handler
{
	private HContactListACT activity;
	
	ContactListMoreIconHandler(HContactListACT activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg)
	{
		this.activity.moreImage.setImageResource(R.drawable.setting_more);
	}
}
