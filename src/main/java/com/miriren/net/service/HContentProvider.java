package com.miriren.net.service;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.miriren.net.session.ResourceSession;

public class HContentProvider extends ContentProvider {

	private static UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	private static final String CONST_AUTHORITIES = "com.miriren.ContentProvider";
	private static final String CONST_TABLENAME = "webservice";
	private static final int DOWNLOAD = 1;

	static {
		uriMatcher.addURI(CONST_AUTHORITIES, CONST_TABLENAME, DOWNLOAD);
	}

	@Override
	public int delete(Uri uri, String arg1, String[] arg2) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (values != null) {
			Hdcservice.flag = values.getAsBoolean("falg");
		}
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// result cursor
		String[] columnNames = { "_id", "_value", "_number" };
		MatrixCursor mc = new MatrixCursor(columnNames);
		String value = ResourceSession.serverUrl;
		if (value != null && !value.equals("")) {
			mc.addRow(new String[] { "0", value, Hdcservice.phoneNumber });
		} else {
			mc.addRow(new String[] { "1", "error", "error" });
		}
		return mc;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] selectionArgs) {
		return 0;
	}
}
