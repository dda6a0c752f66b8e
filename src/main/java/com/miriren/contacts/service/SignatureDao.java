/*
 * Stores user signatures in the signature table of the NetDatabaseHelper database. It can add one,
 * delete one, delete all, and read the newest ten. Each method opens the database, runs its
 * statement and closes it, so the database field holds only the last handle opened and nothing
 * stays open between calls.
 */
package com.miriren.contacts.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miriren.contacts.skin.Signature;
import com.miriren.net.db.NetDatabaseHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class SignatureDao {
	private SQLiteDatabase database;

	private NetDatabaseHelper dbHelper;

	public SignatureDao(Context context) {
		this.dbHelper = new NetDatabaseHelper(context);
	}

	public final void clearSignatures() {
		this.database = this.dbHelper.getWritableDatabase();
		this.database.execSQL("DELETE from signature");
		this.database.close();
	}

	public final void deleteSignature(int id) {
		// a negative id deletes the newest signature
		if (id < 0) {
			this.database = this.dbHelper.getReadableDatabase();
			// Ordering by _id descending with limit 1 selects the row with the highest _id.
			Cursor cursor = this.database
					.rawQuery("SELECT _id, content, createtime from signature order by _id desc limit 1",
							null);
			Signature signature = null;
			while (cursor.moveToNext()) {
				signature = new Signature();
				signature.id = cursor.getInt(0);
				signature.content = cursor.getString(1);
				signature.createtime = cursor.getString(2);
			}
			this.database.close();
			id = signature.id;
		}
		this.database = this.dbHelper.getWritableDatabase();
		this.database.execSQL("DELETE from signature WHERE _id=? ",
				new Object[] { Integer.valueOf(id) });
		this.database.close();
	}

	public final void addSignature(String content) {
		this.database = this.dbHelper.getWritableDatabase();
		SQLiteDatabase db = this.database;
		Object[] args = new Object[2];
		
		args[0] = content;
		Calendar calendar = Calendar.getInstance();
		// The creation time is local device time as text in 24-hour yyyy-MM-dd HH:mm:ss form; _id
		// is left to the database.
		String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(calendar.getTime());
		args[1] = createTime;
		db.execSQL(
				"INSERT INTO signature (content, createtime) values(?, ?)",
				args);
		this.database.close();
	}

	/**
	 * Returns at most 10 Signature objects, highest _id first; an empty table gives an empty list.
	 */
	public final ArrayList getRecentSignatures() {
		this.database = this.dbHelper.getReadableDatabase();
		Cursor cursor = this.database
				.rawQuery(
						"SELECT _id, content, createtime from signature order by _id desc limit 10",
						null);
		ArrayList signatures = new ArrayList();
		while (cursor.moveToNext()) {
			Signature signature = new Signature();
			signature.id = cursor.getInt(0);
			signature.content = cursor.getString(1);
			signature.createtime = cursor.getString(2);
			signatures.add(signature);
		}
		this.database.close();
		return signatures;
	}
}
