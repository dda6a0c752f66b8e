/*
 * Passes each call straight to the "stata" table of "miriren.db". uriMatcher registers "stata",
 * but no method consults it, so any URI reaches the table. onCreate opens the writable database
 * once for query, insert and update to share, while delete reopens it.
 */
package com.miriren.contacts.providers;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class HStatisticsProvider extends ContentProvider {
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	static {
		uriMatcher.addURI("com.miriren.android.sta", "stata", 0);
	}
	
	private SQLiteDatabase database;

	private DBOpenHelper dbHelper;
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		database = dbHelper.getWritableDatabase();
		
		return database.delete("stata", selection, selectionArgs);
	}

	public String getType(Uri uri) {
		return null;
	}

	public Uri insert(Uri arg0, ContentValues values) {

		// Appends the new row id to the given URI, so ".../stata" with id 4 gives ".../stata/4"; a
		// failed insert appends -1.
		return Uri.withAppendedPath(arg0, String.valueOf(database.insert("stata", null, values)) ); 
	}

	public boolean onCreate() {
		dbHelper = new DBOpenHelper(getContext(), "miriren.db");
		database= dbHelper.getWritableDatabase();
		return false;
	}

	public Cursor query(Uri uri, String[] arg1, String arg2, String[] arg3,
			String arg4) {
	
		// The arguments are columns, selection, selectionArgs and sort order, with no grouping or
		// having clause.
		return database.query("stata", arg1, arg2, arg3, null, null, arg4);
	}

	public int update(Uri arg0, ContentValues arg1, String arg2,
			String[] arg3) {
		
		return database.update("stata", arg1, arg2, arg3);
	}

}
