package com.miriren.net.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class HContactsUpdateProvider extends ContentProvider {
	private NetDatabaseHelper dbHelper;
	private String tableName = "contactsupdate";
	private SQLiteDatabase database;

	public int delete(Uri uri, String selection, String[] selectionArgs) {
		database = dbHelper.getReadableDatabase();
		synchronized (database) {
			switch (uriMatcher.match(uri)) {
			case all:
				database.delete(tableName, selection, selectionArgs);

				break;
			case one:

				long id = ContentUris.parseId(uri);
				String where;
				if (selection == null || "".endsWith(selection)) {

					where = "_id" + "=" + id;
				} else {

					where = "(" + selection + ") and " + "_id"
							+ "=" + id;

				}
				database.delete(tableName, where, selectionArgs);
				break;

			default:
				throw new IllegalArgumentException("Uri IllegalArgument:" + uri);
			}
			return 0;
		}

	}

	public String getType(Uri uri) {
		return null;
	}

	public Uri insert(Uri uri, ContentValues values) {

		database = dbHelper.getReadableDatabase();
		synchronized (database) {
			Uri u = null;
			switch (values.getAsInteger("type")) {

			case 1: {

				String nm = values
						.getAsString("number1");

				String name = values
						.getAsString("name");

				boolean isDeleted = false;

				// an existing type 2 record for the same contact is removed instead of inserting this one
				Cursor cr = database.rawQuery("select "
						+ "number1" + " from " + tableName
						+ " where type=? and " + "number1"
						+ "=? and " + "name" + "=?",
						new String[] { "2", nm, name });
				while (cr.moveToNext()) {

					database.delete(tableName, "number1"
							+ "=? and "
							+ "type"
							+ "=? and " + "name" + "=?",
							new String[] { nm, "2", name });
					isDeleted = true;
				}
				cr.close();
				long id = -1;
				if (!isDeleted) {
					id = database.insert(tableName, "_id",
							values);
				}
				u = ContentUris.withAppendedId(uri, id);
				break;
			}
			case 2: {

				String nm = values.getAsString("number1");
				database.delete(tableName, "number1" + "=? or number2 =? ",
						new String[] { nm, nm });
			}
				// falls through to insert the new record
			case 3: {

				long id = database.insert(tableName, "_id",
						values);

				u = ContentUris.withAppendedId(uri, id);
				break;
			}
			}
			return u;
		}

	}

	public boolean onCreate() {
		dbHelper = new NetDatabaseHelper(getContext());

		return true;
	}

	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		database = dbHelper.getReadableDatabase();
		synchronized (database) {
			Cursor cursor = null;
			switch (uriMatcher.match(uri)) {
			case all:
				cursor = database.query(tableName, projection, selection,
						selectionArgs, null, null, sortOrder);
				break;
			case one:
				long id = ContentUris.parseId(uri);
				String where;
				if (selection == null || "".equals(selection)) {
					where = "_id" + "=" + id;
				} else {
					where = "(" + selection + ") and " + "_id"
							+ "=" + id;

				}
				cursor = database.query(tableName, projection, where,
						selectionArgs, null, null, sortOrder);
				break;

			default:
				throw new IllegalArgumentException("Uri IllegalArgument:" + uri);
			}

			return cursor;
		}

	}

	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		return 0;
	}

	private static UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	static final String authorities = "com.miriren.net.contactsupdate";
	static final String CONST_tablename = "contactsupdate";

	static final int all = 1;
	static final int one = 2;
	static {
		uriMatcher.addURI(authorities, CONST_tablename, all);
		uriMatcher.addURI(authorities, CONST_tablename + "/#", one);
	}

}
