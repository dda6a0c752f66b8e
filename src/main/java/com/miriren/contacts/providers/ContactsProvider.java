/*
 * Exposes the "contacts_ex" table of the "miriren.db" database as a content provider. A URI ending
 * in "contacts" acts on the whole table, and one ending in "contacts/#" acts on the row whose _id
 * is the trailing number. delete, query and update ask uriMatcher for code 1 or 2. For code 2 they
 * add an _id test to the caller's selection before handing it to SQLiteDatabase. onCreate must run
 * first, because every operation reads dbHelper.
 */
package com.miriren.contacts.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class ContactsProvider extends ContentProvider {

	/**
	 * Created in onCreate and stays null until then.
	 */
	private DBOpenHelper dbHelper;
	
	private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	private String tableName = "contacts_ex";
	/**
	 *  通过UriMatcher类来创建Uri匹配码
	 *	 在addUri()方法中，authority是调用时的标识	
	 */
	static {
		// Code 1 means the whole table and code 2 means a single row by id; any other URI matches
		// as UriMatcher.NO_MATCH.
		uriMatcher.addURI("com.miriren.contacts.providers.ContactsProvider", "contacts", 1);
		uriMatcher.addURI("com.miriren.contacts.providers.ContactsProvider", "contacts/#", 2);
	}
	
	/**
	 * Returns the number of rows deleted; a URI that matches neither pattern throws
	 * IllegalArgumentException.
	 */
	public int delete(Uri uri, String arg1, String[] arg2) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int num = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			num = db.delete(tableName, arg1, arg2);
		
			break;
		case 2:
			long id = ContentUris.parseId(uri);
			String where = "";
			// The caller's clause is wrapped in parentheses so an "or" inside it cannot widen the
			// id test: with id 5, "a=1 or b=2" becomes "(a=1 or b=2) and _id=5".
			if (arg1 == null || "".equals(arg1)) {
				where = "_id =" + id;
			} else {
				where = "(" + arg1 + ") and _id=" + id;
			}
			
			num = db.delete(tableName, where, arg2);
			break;
		
		
		default:
			throw new IllegalArgumentException("Uri IllegalArgument:" + uri);
		}
		 
		 return num;
	}
	
	public String getType(Uri uri) {
		
		return null;
	}
	
	/**
	 * Both URI forms insert a row; "_id" is the null-column hack, so an empty values set still
	 * inserts. db.insert returns -1 on failure, and that -1 then ends the returned URI.
	 */
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Uri newUri = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			long id = db.insert(tableName, "_id", values);
			newUri = ContentUris.withAppendedId(uri, id);
			break;
		case 2:
			long id2 = db.insert(tableName, "_id", values);
			// Replaces the last path segment with the new id, so inserting through
			// ".../contacts/7" a row that gets id 12 returns ".../contacts/12".
			newUri = Uri.parse(uri.toString().substring(0, uri.toString().lastIndexOf("/") + 1) + id2);
			break;
		

		default:
			throw new IllegalArgumentException("Uri IllegalArgument:" + uri);
		}
		
		return newUri;
	}
	
	public boolean onCreate() {
		dbHelper = new DBOpenHelper(getContext(), "miriren.db"); 
		return true;
	}
	
	/**
	 * The arguments are projection, selection, selectionArgs and sort order; an unmatched URI
	 * falls to the empty default and returns null instead of throwing.
	 */
	public Cursor query(Uri uri, String[] arg1, String arg2, String[] arg3,
			String arg4) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		
		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
		case 1:
			cursor = db.query(tableName, arg1, arg2, arg3, null, null, arg4);
			break;
		case 2:
			long id = ContentUris.parseId(uri);
			String where = "";
			if (arg2 == null || "".equals(arg2)) {
				where = "_id=" + id;
			} else {
				where = "(" + arg2 + ") and _id=" + id;
			}
			
			cursor = db.query(tableName, arg1, where, arg3, null, null, arg4);
			break;
		
		
		default:
			
		}
		return cursor;
	}
	
	public int update(Uri uri, ContentValues values, String arg2,
			String[] arg3) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int num = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			num = db.update(tableName, values, arg2, arg3);
			break;
		case 2:
			long id = ContentUris.parseId(uri);
			String where = "";
			if (arg2 == null || "".equals(arg2)) {
				where = "_id=" + id;
			} else {
				where = "(" + arg2 + ") and _id=" + id;
			}
		
			num = db.update(tableName, values, where, arg3);
			break;
			
		default:
			throw new IllegalArgumentException("Uri IllegalArgument:" + uri);
		}
		return num;
	}
}
