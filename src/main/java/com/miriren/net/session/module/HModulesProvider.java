/*
 * Exposes the moduleinfoprovider table of the NetDatabaseHelper database as a content provider,
 * with a table URI and an id URI whose selection is ANDed with _id. ModuleClient reads and deletes
 * rows per ci through it, and HAPKInstallReceiver updates install flags by uid. None of its calls
 * close the database, and delete and update return the row counts from SQLiteDatabase.
 */
package com.miriren.net.session.module;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.miriren.net.db.NetDatabaseHelper;

/**
 * 模块过滤
 */
public class HModulesProvider extends ContentProvider {
	public final static Uri CONTENT_URI = Uri.parse("content://com.miriren.net.session.module.hmodulesprovider/moduleinfoprovider");
	private static UriMatcher uriMatcher ;
	private NetDatabaseHelper dbHelper;
	/**
	 * Public and static, set in onCreate; null until the provider has been created.
	 */
	public static Context context = null;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.miriren.net.session.module.hmodulesprovider", "moduleinfoprovider",1);
		// Code 1 is the whole table, code 2 one row by numeric id.
		uriMatcher.addURI("com.miriren.net.session.module.hmodulesprovider", "moduleinfoprovider/#", 2);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int result = -1;
		switch (uriMatcher.match(uri)) {
			case 1:
				result = db.delete("moduleinfoprovider", selection, selectionArgs);
				break;
			case 2:
				Long id= ContentUris.parseId(uri);
				// With id 5 and selection ci=? the clause is (ci=?) and _id=5.
				String where = "_id=" +id;
				if (selection!=null && !"".equals(selection)) {
					where = "(" + selection + ") and _id=" + id;
				}
				result = db.delete("moduleinfoprovider", where, selectionArgs);
				break;	
			default:
				throw new IllegalArgumentException("Uri IllegalArgument:"+uri);
		}
		return result;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Uri result = null;
		switch (uriMatcher.match(uri)) {
			case 1:
				// _id is passed as the null-column hack, so an empty ContentValues still inserts a
				// row by writing NULL into _id.
				long rows = db.insert("moduleinfoprovider", "_id", values);
				// A failed insert returns -1, which then becomes the appended id.
				result = ContentUris.withAppendedId(uri, rows);
				break;
			case 2:
				rows = db.insert("moduleinfoprovider", "_id", values);
				String url = uri.toString();
				String idPath = url.substring(0, url.lastIndexOf("/"))+rows;
				Uri.parse(idPath);
				// The id form returns null; only the table form returns the new row's URI.
				result = null;
				break;	
			default:
				throw new IllegalArgumentException("Uri IllegalArgument:"+uri);
		}
		return result;
	}

	@Override
	public boolean onCreate() {
		// Only the context and helper are prepared; the database is opened on each call.
		context = getContext();
		dbHelper = new NetDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor result  = null;  
		switch (uriMatcher.match(uri)) {
			case 1:
				// Callers own the returned cursor and must close it.
				result = db.query("moduleinfoprovider", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case 2:
				Long id = ContentUris.parseId(uri);
				String where = "_id=" +id;
				if (selection!=null && !"".equals(selection)) {
					where = "(" + selection + ") and _id=" + id;
				}
				result = db.query("moduleinfoprovider", projection, where, selectionArgs, null, null, sortOrder);
				break;	
			default:
				throw new IllegalArgumentException("Uri IllegalArgument:"+uri);
		}
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		int result = -1;
		switch (uriMatcher.match(uri)) {
			case 1:
				// Returns the number of rows changed, which HAPKInstallReceiver logs.
				result = db.update("moduleinfoprovider", values, selection, selectionArgs);
				break;
			case 2:
				Long id = ContentUris.parseId(uri);
				String where = "_id=" +id;
				if (selection!=null && !"".equals(selection)) {
					where = "(" + selection + ") and _id=" + id;
				}
				result = db.update("moduleinfoprovider", values, where, selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Uri IllegalArgument:"+uri);
		}
		return result;
	}
	
}
