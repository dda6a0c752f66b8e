package com.miriren.net.session.module;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.miriren.net.db.NetDatabaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ModuleStore {

	private static SQLiteOpenHelper dbHelper = null;
	private static final Object lock = new Object();
	static {
		dbHelper = new NetDatabaseHelper(HModulesProvider.context);
	}

	public synchronized static List getPendingModules() {
		List list;
		if (dbHelper != null) {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery(
					"select _in, pn, io, et, install, downpath ,size, packageName, pu, fs, needup from moduleinfoprovider where ci = 0 and flag is null",
					null);

			list = new ArrayList();
			while (cursor.moveToNext()) {
				ApkInfo info = new ApkInfo();
				info.versionName = cursor.getString(0);
				info.title = cursor.getString(1);
				info.iconUrl = cursor.getString(2);
				info.md5 = cursor.getString(3);
				info.state = cursor.getString(4) == null ? "" : cursor.getString(4);
				info.url = cursor.getString(5);
				info.size = cursor.getString(6) == null ? 0 : Integer.parseInt(cursor
						.getString(6));
				info.packageName = cursor.getString(7);
				info.fileName = cursor.getString(8);
				info.message = cursor.getString(9);
				info.signature = cursor.getString(10);
				
				// a module marked "2" whose file is gone loses its saved block positions
				File file = new File("/sdcard/miriren/module/" + info.fileName);
				if(!file.exists() && info.state != null && info.state.equals("2")){
					deleteBlockInfo(info.url);
				}

				list.add(info);

			}

			System.out.println(" list_len_DB = " + list.size());

			cursor.close();
			db.close();

		} else {
			Log.i("dawn", "mDboh == null");
			list = new ArrayList();
		}
		return list;
	}

	public synchronized static Map getBlockInfo(String downpath) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select threadid, position from filedown where downpath=?",
				new String[] { downpath });
		Map data = new HashMap();
		while (cursor.moveToNext()) {
			data.put(cursor.getInt(0), cursor.getInt(1));
		}
		cursor.close();
		db.close();
		return data;
	}

	public synchronized static void updateSize(int size, String downpath) {
			synchronized (lock) {
				
				
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				Log.i("database", "update moduleinfoprovider size " + size);
				db.execSQL("update moduleinfoprovider set size=? where downpath=?",
						new String[] { "" + size, downpath });
				db.close();
			}
	}

	public synchronized static void updateModuleState(ApkInfo info) {
			synchronized (lock) {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				try {
					if ("1".equals(info.state)) {
						db.execSQL("update moduleinfoprovider set packageName=? , install=? where downpath=?",
								new String[] { info.packageName, "1", info.url });
					} else if ("2".equals(info.state)) {
						db.execSQL("update moduleinfoprovider set install=?,size=? where downpath=?",
								new String[] { "2", info.size + "", info.url });
					}
				} catch (Exception e) {
				}

				db.close();
			}
	}

	public synchronized static void updateInstallByPackage(String install, String packagename) {
		synchronized (lock) {

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.execSQL("update moduleinfoprovider set install=? where packageName=?", new String[] {
					install, packagename });

			db.close();
		}

	}

	public synchronized static void insertBlockInfo(String downpath, Map blockinfo) {
		synchronized (lock) {

			SQLiteDatabase db = dbHelper.getWritableDatabase();

			db.beginTransaction();
			try {

				Set<Map.Entry> infos = blockinfo.entrySet();

				for (Map.Entry infoEntry : infos) {
					db.execSQL("insert into filedown(downpath, threadid, position) values(?,?,?)",
							new Object[] { downpath, infoEntry.getKey(), infoEntry.getValue() });
					Log
							.i(
									"test",
									"setBlockInfo insert into filedown(downpath, threadid, position) values(?,?,?)"
											+ downpath + " " + infoEntry.getKey() + " "
											+ infoEntry.getValue());
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			db.close();
		}
	}

	public synchronized static void deleteBlockInfo(String downpath) {
		
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.execSQL("delete from filedown where downpath=?", new Object[] { downpath });
			db.close();
			
	}

	public synchronized static void updateInstallByPu(String install, String pu) {
		synchronized (lock) {

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.execSQL("update moduleinfoprovider set install=? where pu=?", new String[] { install,
					pu });
			db.close();

		}

	}

	public synchronized static void updateBlockPosition(String downpath, Map blockinfo) {
		synchronized (lock) {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			try {
				Set<Map.Entry> infos = blockinfo.entrySet();
				for (Map.Entry infoEntry : infos) {
					db.execSQL("update filedown set position=? where downpath=? and threadid=?",
							new Object[] { infoEntry.getValue(), downpath, infoEntry.getKey() });
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			db.close();
		}
	}

	public synchronized static void clearInstallState(String downpath) {
		synchronized (lock) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("update moduleinfoprovider set install = ? where downpath=?", new Object[] {
				"", downpath });
		db.close();
		}

	}
}
