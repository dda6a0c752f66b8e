/*
 * Two content URIs under one authority: one for the total table and one for the self path.
 */
package com.miriren.android.provider;

import android.net.Uri;

public final class ContactsTotalUri {
	public static final Uri totalUri = Uri.parse("content://com.miriren.android.contactstotal/contactstotal");
	public static final Uri selfUri = Uri.parse("content://com.miriren.android.contactstotal/self");
}
