/*
 * Creates and upgrades the app's SQLite database: an extra-fields table keyed by contact id, a
 * groups table, a numbers table joined to groups through the gn view, and a stata table. onCreate
 * builds every table with IF NOT EXISTS, so onUpgrade can rebuild contacts_ex and then call
 * onCreate again to add anything still missing. The Context is kept only to read the localized
 * name of the seeded default group.
 */
package com.miriren.contacts.providers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

public final class DBOpenHelper extends SQLiteOpenHelper{

	private Context ctx;
	public DBOpenHelper(Context context,String dbName) {
		// Schema version 2; opening a file stored at a lower version runs onUpgrade instead of
		// onCreate.
		super(context, dbName, null, 2);
		this.ctx = context;
	}
	
	@Override
	public final void onCreate(SQLiteDatabase db) {
		FileLogger.logDebug("DBOpenHelper", "databases create begin");

		db.execSQL("CREATE TABLE IF NOT EXISTS contacts_ex (_id integer primary key autoincrement, contactid INTEGER, qq varchar, msn varchar, blog varchar, outring varchar, addr varchar, number varchar,number1 varchar,number2 varchar,email varchar,web varchar,birthday varchar,inring varchar,remark varchar)");
		
		db.execSQL("create table if not exists groups ( _id integer primary key,dis_name text NOT NULL DEFAULT '',r integer not null default 1,w integer not null default 1);");
		
		db.execSQL("create table if not exists numbers ( _id integer primary key,number text,group_id integer);");
		
		
		// gn yields one row per group-number pair, and a group with no numbers still appears once
		// with null number columns.
		db.execSQL("create view if not exists  gn as select * from groups left outer join numbers on groups._id = numbers.group_id");

		try { 
			Cursor gcs = db.query("groups", 
					new String[] { "_id",
							"dis_name" }, null, null, null,null, "_id desc");
			// Seeds group 1 only when groups is empty, so running onCreate again from onUpgrade
			// does not insert a duplicate primary key.
			if (!gcs.moveToNext()) {
				db.execSQL("insert into groups values(1,'" + ctx.getString(R.string.shortgroup) + "','0','0')");
			}
		} catch (Exception e) {
			FileLogger.logError("DBOpenHelper", "database create Failure:"+e.getMessage());
		}
		db.execSQL("create table IF NOT EXISTS  stata (_id integer primary key autoincrement, cz text not null,dt text,data1 text,data2 text,data3 text);");
		FileLogger.logDebug("DBOpenHelper", "database create ok");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		FileLogger.logDebug("DBOpenHelper", "onUpgrade arg1:"+oldVersion +", arg2:"+newVersion);
		try {
			// Ensures contacts_ex exists so the rename below has a table to move.
			db.execSQL("CREATE TABLE IF NOT EXISTS contacts_ex (_id integer primary key autoincrement, contactid INTEGER, qq varchar, msn varchar, blog varchar, outring varchar, addr varchar, number varchar,number1 varchar,number2 varchar,email varchar,web varchar,birthday varchar,inring varchar,remark varchar)");
			// 备份旧表，重建后再拷回数据
			db.execSQL("ALTER TABLE contacts_ex RENAME TO contacts_ex_bak");
			db.execSQL("CREATE TABLE IF NOT EXISTS contacts_ex (_id integer primary key autoincrement, contactid INTEGER, qq varchar, msn varchar, blog varchar, outring varchar, addr varchar, number varchar,number1 varchar,number2 varchar,email varchar,web varchar,birthday varchar,inring varchar,remark varchar)");
			// SELECT * copies by column position, which works because the rebuilt table has the
			// same columns in the same order.
			db.execSQL("INSERT INTO contacts_ex SELECT * FROM contacts_ex_bak");
			db.execSQL("DROP TABLE contacts_ex_bak");

		} catch (Exception e) {
			// A failure anywhere in the rebuild is logged and swallowed, and onCreate still runs
			// below.
			FileLogger.logError("DBOpenHelper", "update table Failure:"+e.getMessage());

		}

		onCreate(db);
	}
}
