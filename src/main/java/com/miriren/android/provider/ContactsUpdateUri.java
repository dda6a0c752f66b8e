/*
 * Single content URI for the update table of one provider.
 */
package com.miriren.android.provider;

import android.net.Uri;

public final class ContactsUpdateUri {
	public static final Uri uri = Uri.parse("content://com.miriren.net.contactsupdate/contactsupdate");
}
