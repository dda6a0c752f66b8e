package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 closes the side-bar letter popup.
 */
final class ContactListPopupHandler extends Handler
{
	private HContactListACT activity;

	ContactListPopupHandler(HContactListACT activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg)
	{
		if (msg.what == 1) {
			new DismissProgressRunnable(activity).run();
		}
	}
}
