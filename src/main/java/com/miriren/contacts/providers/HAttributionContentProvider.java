/*
 * Answers two URIs with one-row cursors of columns _id and _value that are built in memory.
 * "attribution" gives the city for the phone number passed as the selection string. "sync_state"
 * gives whether a local edit or a sync is under way. update on "sync_state" writes the static
 * Hdcservice.localEditInProgress field that query later reads, so the state is shared across the
 * process. Every other operation is a no-op.
 */
package com.miriren.contacts.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.location.PhoneLocator;
import com.miriren.contacts.contactlist.sync.SyncStatus;
import com.miriren.contacts.service.Hdcservice;

public class HAttributionContentProvider extends ContentProvider {
	
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	static {
		uriMatcher.addURI("com.miriren.contacts.providers.attribution", "attribution", 1);
		uriMatcher.addURI("com.miriren.contacts.providers.attribution", "sync_state", 2);
	}
	
	public int delete(Uri arg0, String arg1, String[] arg2) {
		return 0;
	}

	public String getType(Uri arg0) {
		return null;
	}

	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	public boolean onCreate() {
		return false;
	}

	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			String column[] = { "_id", "_value" };
			String str = "";
			PhoneLocator phonelocator = new PhoneLocator(getContext());
			cursor = new MatrixCursor(column);
			// Here selection carries the raw phone number rather than a SQL clause; for a number
			// that fails the check, the row's value stays empty.
			boolean isgoodNumber = ContactUtils.isValidPhoneNumber(selection);
			 if (isgoodNumber){
				 FileLogger.logInfo("test", "^^ this.getContext --->>>" + getContext());
				 int quhao = phonelocator.lookupCityIndex(selection);
				 FileLogger.logInfo("miriren", "quhao-->" + quhao);
				 // A city index of 0 means no city was found, and a fixed numeric string is
				 // returned in place of a name.
				 if (quhao == 0){
					 str = "2131165363";
				 }else{
					 str = PhoneLocator.getCityName(quhao);
					 FileLogger.logInfo("miriren", "isgoodNumber str-->>" + str);
				 }
			 }
			 cursor.addRow(new String[] { "0", str });
			break;
		case 2:
			cursor = new MatrixCursor(new String[] { "_id", "_value" });
			FileLogger.logInfo("miriren", "MARK : " + Hdcservice.localEditInProgress + " ONSYNC : " +  SyncStatus.onSync);
			// The value is the string "true" or "false", the OR of the local-edit flag and the
			// sync flag.
			cursor.addRow(new String[] { "1", String.valueOf(Hdcservice.localEditInProgress || SyncStatus.onSync)});
			break;
		default:
		}
		return cursor;
	}

	/**
	 * Returns 1 after setting the flag through "sync_state" and 0 for any other URI.
	 */
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int num = 0;
		switch (uriMatcher.match(uri)) {
		case 2:
			// values must carry a "sync_state" entry; getAsBoolean returns null when it is absent,
			// and unboxing that null throws.
			Hdcservice.localEditInProgress = (Boolean) values.getAsBoolean("sync_state");
			num++;
			break;
		default:
		}
		return num;
	}

}
