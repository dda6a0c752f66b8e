/*
 * Resets the contact list's add icon to the plain setting_add image whenever any message arrives;
 * the message's contents are ignored.
 */
package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;

import com.miriren.contacts.R;

final class ContactListAddIconHandler extends Handler
{
	private HContactListACT activity;
	
	ContactListAddIconHandler(HContactListACT activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg)
	{
        activity.addImage.setImageResource(R.drawable.setting_add);
	}
}
