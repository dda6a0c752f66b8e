/*
 * Gives access to two tables of "miriren.db": "groups" through URIs ending in "group" and
 * "numbers" through URIs ending in "pnumber", with the "/#" forms aimed at one row by _id.
 * Deleting one group also deletes the numbers that point to it. Queries on "pnumber" read "gn"
 * rather than "numbers", and update writes to "groups" whatever URI it gets. Each call reopens the
 * writable database into the shared database field through dbHelper, which onCreate creates.
 */
package com.miriren.contacts.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class HGroupContentProvider extends ContentProvider {
	
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	/**
	 * Bases for the URIs that insert returns.
	 */
	private static Uri groupUri = Uri.parse("content://com.miriren.android.groups/group");
	private static Uri pnumberUri = Uri.parse("content://com.miriren.android.groups/pnumber");
	
	static {
		uriMatcher.addURI("com.miriren.android.groups", "group", 1);
		uriMatcher.addURI("com.miriren.android.groups", "group/#", 2);
		uriMatcher.addURI("com.miriren.android.groups", "pnumber", 3);
		uriMatcher.addURI("com.miriren.android.groups", "pnumber/#", 4);
	}
	
	private SQLiteDatabase database;
	
	private DBOpenHelper dbHelper;
	
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		database = dbHelper.getWritableDatabase();
		int num = 0;
		switch (uriMatcher.match(uri)) {
		case 1: 
			num = database.delete("groups", selection, selectionArgs);
			break;
		case 2: 
			String gid = uri.getPathSegments().get(1);
			// The caller's clause is appended without parentheses: gid 3 with "name='a'" gives
			// "_id = 3 and name='a'". The numbers are deleted first so the subquery still finds
			// the group, and the count covers both tables.
			String where = "_id = "+gid+(selection == null?"":" and "+selection);
			num = database.delete("numbers", "group_id in (select _id from groups where "+where+")", selectionArgs);
			num += database.delete("groups", where, selectionArgs);
			break;
		case 3: 
			num = database.delete("numbers", selection, selectionArgs);
			break;
		case 4: 
			String pid = uri.getPathSegments().get(1);
			String pw = "_id = "+pid+(selection == null?"":" and "+selection);
			num = database.delete("numbers", pw, selectionArgs);
			break;
		}
		return num;
	}
	
	public String getType(Uri uri) {
		return null;
	}
	
	public Uri insert(Uri uri, ContentValues values) {
		database = dbHelper.getWritableDatabase();
		Uri newUri = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			// Returns null for "/#" URIs or when the insert does not yield a positive id.
			long gid = database.insert("groups", null, values);
			if(gid>0)
				newUri = ContentUris.withAppendedId(groupUri, gid);
			break;
		case 3: 
			long pid = database.insert("numbers", null, values);
			if(pid>0)
				newUri = ContentUris.withAppendedId(pnumberUri, pid);
			break;
		}
		return newUri;
	}
	
	public boolean onCreate() {
		dbHelper = new DBOpenHelper(getContext(), "miriren.db");
		return false;
	}
	
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		database = dbHelper.getWritableDatabase();		
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setStrict(true);
		Cursor cursor = null;
		
		switch (uriMatcher.match(uri)) {
		case 1: 
			builder.setTables("groups");
			cursor = builder.query(database, projection, selection,
					selectionArgs, null, null, sortOrder);
			break;
		case 3:
			builder.setTables("gn");
			// A selection may end in its own "group by" (ContactGroupStore.listGroups), which the
			// strict builder only takes as groupBy.
			String groupBy = null;
			if (selection != null) {
				int at = selection.toLowerCase().indexOf("group by");
				if (at >= 0) {
					// The 8 is the length of "group by", so "a=1 group by gid" splits into
					// selection "a=1 " and groupBy "gid".
					groupBy = selection.substring(at + 8).trim();
					selection = selection.substring(0, at);
				}
			}
			cursor = builder.query(database, projection, selection,
					selectionArgs, groupBy, null, sortOrder);
			break;
		}
		// URIs "group/#" and "pnumber/#" match no case and return null.
		return cursor;
	}
	
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		database =dbHelper.getWritableDatabase();
		return database.update("groups", values, selection, selectionArgs);
	}
}
