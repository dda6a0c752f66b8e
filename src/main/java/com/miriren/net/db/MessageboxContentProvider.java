package com.miriren.net.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MessageboxContentProvider extends ContentProvider {
	private NetDatabaseHelper dbHelper;
	private String tableName = "messages";

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {

		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return db.delete(tableName, selection, selectionArgs);

	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		long id = db.insert(tableName, "_id", values);
		return ContentUris.withAppendedId(uri, id);
	}

	public boolean onCreate() {
		dbHelper = new NetDatabaseHelper(getContext());
		return true;
	}

	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return db.query(tableName, projection, selection, selectionArgs, null,
				null, sortOrder);
	}

	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return db.update(tableName, values, selection, selectionArgs);
	}

}
