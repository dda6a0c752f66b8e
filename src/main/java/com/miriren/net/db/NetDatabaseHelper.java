package com.miriren.net.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class NetDatabaseHelper extends SQLiteOpenHelper {

	public NetDatabaseHelper(Context context) {
		super(context, "miriren_net.db", null,4);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		System.out.println("table create------------------------");
		db.execSQL("CREATE TABLE IF NOT EXISTS moduleinfoprovider (_id integer primary key autoincrement,mi varchar,ci varchar,pn varchar,pv varchar,pt varchar,io varchar,ul varchar,uh varchar,ft varchar,fs varchar,et varchar,po varchar,_in varchar,pu varchar,uid varchar,ver varchar ,flag varchar,p varchar,install varchar,needup varchar,downpath varchar,size varchar,packageName varchar )");
		
		//contact table
		db.execSQL("CREATE TABLE IF NOT EXISTS contactsupdate (_id integer primary key autoincrement, name varchar,number1 varchar,number2 varchar,type varchar)");
		
		// provider table
		db.execSQL("CREATE TABLE IF NOT EXISTS moduleprovider (_id integer primary key autoincrement, l1 varchar,pi varchar,ci varchar,cn varchar,de varchar,ic varchar,ver varchar,p varchar,flag varchar)");

		// 这一个表是表示模块表数据
		db.execSQL("CREATE TABLE IF NOT EXISTS moduleinfoprovider (_id integer primary key autoincrement,mi varchar,ci varchar,pn varchar,pv varchar,pt varchar,io varchar,ul varchar,uh varchar,ft varchar,fs varchar,et varchar,po varchar,_in varchar,pu varchar,uid varchar,ver varchar ,flag varchar,p varchar,install varchar,needup varchar)");

		// 下载表
		db.execSQL("CREATE TABLE IF NOT EXISTS filedown (id integer primary key autoincrement, downpath varchar(100), threadid INTEGER, position INTEGER)");

		// 已下载列表界面中的东西
		db.execSQL("CREATE TABLE IF NOT EXISTS downappinfo (id integer primary key autoincrement, downpath varchar(100), icon varchar(100), name varchar(100),info varchar(100),stare varchar(100),bar varchar(100),finish varchar(100),upd varchar(100),install varchar(100),size varchar(100), packageName varchar(100))");

				db.execSQL("CREATE TABLE IF NOT EXISTS signature (_id INTEGER primary key autoincrement, content VARCHAR, createtime DATETIME)");
				
				db.execSQL("create table if not exists messages ( _id integer primary key,type integer,img varchar,times varchar,title varchar,info varchar,url varchar,isread integer,data1 varchar);");

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

		// 升级这里只需要掉用老的表，再调用同样数据更改新表
		db.execSQL("DROP TABLE IF EXISTS moduleinfoprovider");
		db.execSQL("DROP TABLE IF EXISTS contactsupdate");
		db.execSQL("DROP TABLE IF EXISTS moduleprovider");
		db.execSQL("DROP TABLE IF EXISTS moduleinfoprovider");
		db.execSQL("DROP TABLE IF EXISTS filedown");
		db.execSQL("DROP TABLE IF EXISTS downappinfo");
		db.execSQL("DROP TABLE IF EXISTS messages");
		db.execSQL("DROP TABLE IF EXISTS signature");
		onCreate(db);
		
		db.execSQL("create table if not exists messages ( _id integer primary key,type integer,img varchar,times varchar,title varchar,info varchar,url varchar,isread integer,data1 varchar);");

	}

}
