/*
 * Holds two content URIs under one provider authority, one for attribution rows and one for sync
 * state.
 */
package com.miriren.android.provider;

import android.net.Uri;

public final class AttributionUri {
	public static final Uri attributionUri = Uri.parse("content://com.miriren.contacts.providers.attribution/attribution");
	public static final Uri syncStateUri = Uri.parse("content://com.miriren.contacts.providers.attribution/sync_state");
}
