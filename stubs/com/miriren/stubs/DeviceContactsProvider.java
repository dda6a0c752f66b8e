/*
 * Stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * lacks: raw contacts and their data rows in SQLite, with the contacts, phones and phone lookup
 * views that the app reads. Only the URIs, columns and operations the app's code uses.
 */
package com.miriren.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.ContactsContract;

public class DeviceContactsProvider extends ContentProvider {

	public static final String AUTHORITY = ContactsContract.AUTHORITY;

	private static final int CONTACTS = 1, CONTACT = 2, RAW = 3, DATA = 4, PHONES = 5, LOOKUP = 6;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI(AUTHORITY, "contacts", CONTACTS);
		MATCHER.addURI(AUTHORITY, "contacts/#", CONTACT);
		MATCHER.addURI(AUTHORITY, "raw_contacts", RAW);
		MATCHER.addURI(AUTHORITY, "data", DATA);
		MATCHER.addURI(AUTHORITY, "data/phones", PHONES);
		MATCHER.addURI(AUTHORITY, "phone_lookup/*", LOOKUP);
	}

	private static final String NAME = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
	private static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = new SQLiteOpenHelper(getContext(), null, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase d) {
				d.execSQL("create table raw_contacts (_id integer primary key autoincrement, contact_id integer,"
						+ " account_name text, account_type text, custom_ringtone text)");
				StringBuilder cols = new StringBuilder();
				for (int i = 1; i <= 15; i++)
					cols.append(", data").append(i).append(" text");
				d.execSQL("create table data (_id integer primary key autoincrement, raw_contact_id integer,"
						+ " mimetype text, is_primary integer default 0" + cols + ")");
				d.execSQL("create view contacts as select r.contact_id as _id,"
						+ " (select data1 from data where raw_contact_id = r._id and mimetype = '" + NAME + "') as display_name,"
						+ " (select count(*) > 0 from data where raw_contact_id = r._id and mimetype = '" + PHONE + "') as has_phone_number,"
						+ " 1 as in_visible_group, r.custom_ringtone as custom_ringtone, null as photo_id,"
						+ " r.contact_id as lookup from raw_contacts r group by r.contact_id");
				d.execSQL("create view data_v as select d.*, r.contact_id as contact_id, c.display_name as display_name,"
						+ " c.custom_ringtone as custom_ringtone"
						+ " from data d join raw_contacts r on d.raw_contact_id = r._id join contacts c on c._id = r.contact_id");
				d.execSQL("create view phones as select * from data_v where mimetype = '" + PHONE + "'");
				d.execSQL("create view phone_lookup as select contact_id as _id, display_name, data1 as number,"
						+ " data2 as type, data3 as label, null as photo_id, contact_id as lookup, 1 as in_visible_group from phones");
			}

			@Override
			public void onUpgrade(SQLiteDatabase d, int o, int n) {
			}
		}.getWritableDatabase();
		return true;
	}

	private static String and(String a, String b) {
		return a == null || a.length() == 0 ? b : "(" + a + ") and " + b;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		Cursor c = select(uri, projection, selection, args, order);
		c.setNotificationUri(getContext().getContentResolver(), ContactsContract.Contacts.CONTENT_URI);
		return c;
	}

	private Cursor select(Uri uri, String[] projection, String selection, String[] args, String order) {
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			return db.query("contacts", projection, selection, args, null, null, order);
		case CONTACT:
			return db.query("contacts", projection, and(selection, "_id = " + ContentUris.parseId(uri)), args, null, null, order);
		case RAW:
			return db.query("raw_contacts", projection, selection, args, null, null, order);
		case DATA:
			return db.query("data_v", projection, selection, args, null, null, order);
		case PHONES:
			return db.query("phones", projection, selection, args, null, null, order);
		case LOOKUP:
			// numbers match whatever separators either side uses
			String number = uri.getLastPathSegment().replaceAll("[^0-9+*#]", "");
			return db.query("phone_lookup", projection,
					and(selection, "replace(replace(replace(number, ' ', ''), '-', ''), '(', '') = '" + number.replace("'", "") + "'"),
					args, null, null, order);
		}
		throw new IllegalArgumentException("Unknown uri " + uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		switch (MATCHER.match(uri)) {
		case RAW:
			// an empty row (no account) needs a column to insert null into
			long raw = db.insert("raw_contacts", "account_name", values);
			if (!values.containsKey("contact_id")) {
				ContentValues v = new ContentValues();
				v.put("contact_id", raw);
				db.update("raw_contacts", v, "_id = " + raw, null);
			}
			notifyChange();
			return ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, raw);
		case DATA:
			long id = db.insert("data", null, values);
			notifyChange();
			return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id);
		}
		throw new IllegalArgumentException("Unknown uri " + uri);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		int n;
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			n = db.update("raw_contacts", values, "contact_id in (select _id from contacts where " + (selection == null ? "1" : selection) + ")", args);
			break;
		case CONTACT:
			n = db.update("raw_contacts", values, and(selection, "contact_id = " + ContentUris.parseId(uri)), args);
			break;
		case DATA:
			n = db.update("data", values, "_id in (select _id from data_v where " + (selection == null ? "1" : selection) + ")", args);
			break;
		default:
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		notifyChange();
		return n;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		String contacts;
		switch (MATCHER.match(uri)) {
		case CONTACTS:
			contacts = "select _id from contacts where " + (selection == null ? "1" : selection);
			break;
		case CONTACT:
			contacts = "select _id from contacts where " + and(selection, "_id = " + ContentUris.parseId(uri));
			break;
		case DATA:
			int d = db.delete("data", "_id in (select _id from data_v where " + (selection == null ? "1" : selection) + ")", args);
			notifyChange();
			return d;
		default:
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		db.delete("data", "raw_contact_id in (select _id from raw_contacts where contact_id in (" + contacts + "))", args);
		int n = db.delete("raw_contacts", "contact_id in (" + contacts + ")", args);
		notifyChange();
		return n;
	}

	private void notifyChange() {
		getContext().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
