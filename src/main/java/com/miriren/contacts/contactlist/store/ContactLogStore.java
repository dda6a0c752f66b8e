package com.miriren.contacts.contactlist.store;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.miriren.android.provider.ContactsUpdateUri;

/**
 * Writes contact change records (name, number1, number2, type: 1 added, 2 deleted, 3 edited)
 * into the contactsupdate table.
 */
public final class ContactLogStore
{
	private Context context;

	public ContactLogStore(Context context)
	{
		this.context = context;
	}

	public final Uri insert(ContentValues values)
	{
		return this.context.getContentResolver().insert(ContactsUpdateUri.uri, values);
	}
}
