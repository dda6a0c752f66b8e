/*
 * Single content URI for the contacts table of one provider.
 */
package com.miriren.android.provider;

import android.net.Uri;

public final class ContactsUri {
	public static final Uri uri = Uri.parse("content://com.miriren.contacts.providers.ContactsProvider/contacts");
}
