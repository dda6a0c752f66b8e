/*
 * Records usage counters as rows in a statistics content provider and turns one day's rows back
 * into compact dotted strings. recordStatistic inserts rows stamped with the start of the current
 * day, and getDistinctDates lists every other stamp. getStatistic summarises one code for one
 * stamp, and deleteOldRecords drops each row not stamped today. The string from getTodayMillis is
 * the key all of these share, so two rows fall on the same day only when their stamps are equal
 * strings.
 */
package com.miriren.android.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.miriren.android.location.FileLogger;
import com.miriren.android.location.ContactUtils;
import com.miriren.contacts.setting.SettingsStore;

import java.util.Calendar;
import java.util.GregorianCalendar;

public final class StatisticsHelper {
	private Context context;
	private ContentResolver resolver;
	/**
	 * All statistics rows live behind this URI, in the columns cz, data1, data2, data3 and dt.
	 */
	private static Uri statUri = Uri.parse("content://com.miriren.android.sta/stata");
	public StatisticsHelper(Context context) {
		super();
		this.context = context;
		this.resolver= context.getContentResolver();
	}
	/**
	 * Static, so callers need no instance; every argument is logged first, and then cz chooses
	 * between updating existing rows and inserting a new one.
	 */
	public static void recordStatistic(String cz, String data1,String data2,String data3,Context context){
		FileLogger.logInfo("statistics", "zc = "+cz +" ;d1 = "+data1+" ;d2 = "+ data2+" ;d3 = "+data3);
		ContentValues cv = new ContentValues();
		// z0_1 never inserts. It sets data2 on each z0 row whose data1 equals the largest z0 data1
		// on any day, so it only changes something after a z0 row exists.
		if(cz.equals("z0_1")){
			// 更新最新一条z0记录的data2
			cv.put("data2", data2);
			context.getContentResolver().update(statUri, cv,	" data1 in (select max(data1) from stata where cz = ?)", new String[]{"z0"});
		}else{
			cv.put("cz", cz);
			cv.put("data1", data1);
			cv.put("data2", data2);
			cv.put("data3", data3);
			// dt is today's midnight stamp, not the event time, so all rows from one day share a
			// dt and can be grouped by it.
			cv.put("dt", getTodayMillis());
			context.getContentResolver().insert(statUri, cv);
		}
	}

	/**
	 * 根据cz,data获取记录
	 * @param cz 
	 * @param dt
	 * @return 该cz,date的记录数
	 */
	private int countRecords(String cz,String dt){
		// count(*) yields a single row, so only the first row is read; when nothing matches, the
		// count is 0.
		Cursor cursor = resolver.query(statUri, new String[]{"count(*)"}, "cz = ? and dt = ?", new String[]{cz,dt}, null);
		int ret = 0;
		if(cursor.moveToFirst()){
			ret = cursor.getInt(0);
		}
		cursor.close();
		return ret;
	}
	/**
	 * 根据cz,dt,data1获取记录
	 * @param cz 
	 * @param dt
	 * @return 该cz,date的记录数
	 */
	private int countMatching(String cz,String dt,String value){
		// Like countRecords with data1 also fixed; for example, countMatching("z31", dt, "0")
		// counts that day's z31 rows whose data1 is 0.
		Cursor cursor = resolver.query(statUri, new String[]{"count(*)"}, "cz = ? and dt = ? and data1 = ?", new String[]{cz,dt,value}, null);
		int ret = 0;
		if(cursor.moveToFirst()){
			ret = cursor.getInt(0);
		}
		cursor.close();
		return ret;
	}
	/**
	 * The projection is one string naming data1 and count(*), and the group by is appended inside
	 * the selection, so each cursor row holds a distinct data1 and its count. Rows (a, 2) and (b,
	 * 5) give "32.(a.2).(b.5)": the trailing dot is trimmed, and no rows give just "32.".
	 */
	private String summarize32(String dt){
		Cursor cursor = resolver.query(statUri, new String[]{"data1,count(*)"}, "cz = ? and dt = ?  group by data1", new String[]{"z32",dt}, null);
		String ret = "";
		while(cursor.moveToNext()){
			ret += "("+cursor.getString(0)+"."+cursor.getString(1)+").";
		}
		if(!ret.equals("")){
			ret = ret.substring(0, ret.length()-1);
		}
		cursor.close();
		
		return "32."+ret;
	}
	/**
	 * Like summarize32 but grouped by data1 and data2, so each part has three fields; a row (a, x,
	 * 3) gives "34.(a.x.3)".
	 */
	private String summarize34(String dt){
		Cursor cursor = resolver.query(statUri, new String[]{"data1,data2,count(*)"}, "cz = ? and dt = ?  group by data1,data2", new String[]{"z34",dt}, null);
		String ret = "";
		while(cursor.moveToNext()){
			ret += "("+cursor.getString(0)+"."+cursor.getString(1)+"."+cursor.getString(2)+").";
		}
		if(!ret.equals("")){
			ret = ret.substring(0, ret.length()-1);
		}
		cursor.close();
		return "34."+ret;
	}
	/**
	 * Same three-field format as summarize34, for z38 rows with the prefix 38.
	 */
	private String summarize38(String dt){
		Cursor cursor = resolver.query(statUri, new String[]{"data1,data2,count(*)"}, "cz = ? and dt = ?  group by data1,data2", new String[]{"z38",dt}, null);
		String ret = "";
		while(cursor.moveToNext()){
			ret += "("+cursor.getString(0)+"."+cursor.getString(1)+"."+cursor.getString(2)+").";
		}
		if(!ret.equals("")){
			ret = ret.substring(0, ret.length()-1);
		}
		cursor.close();
		return "38."+ret;
	}
	/**
	 * Same two-field format as summarize32, for z37 rows.
	 */
	private String summarize37(String dt){
		Cursor cursor = resolver.query(statUri, new String[]{"data1,count(*)"}, "cz = ? and dt = ?  group by data1", new String[]{"z37",dt}, null);
		String ret = "";
		while(cursor.moveToNext()){
			ret += "("+cursor.getString(0)+"."+cursor.getString(1)+").";
		}
		if(!ret.equals("")){
			ret = ret.substring(0, ret.length()-1);
		}
		cursor.close();
		
		return "37."+ret;
	}
	/**
	 * Same two-field format as summarize32, for z41 rows.
	 */
	private String summarize41(String dt){
		Cursor cursor = resolver.query(statUri, new String[]{"data1,count(*)"}, "cz = ? and dt = ?  group by data1", new String[]{"z41",dt}, null);
		String ret = "";
		while(cursor.moveToNext()){
			ret += "("+cursor.getString(0)+"."+cursor.getString(1)+").";
		}
		if(!ret.equals("")){
			ret = ret.substring(0, ret.length()-1);
		}
		cursor.close();
		
		return "41."+ret;
	}
	/**
	 * Returns the code's number, a dot and its summary for day dt; for example, three z5 rows with
	 * that dt give "5.3". An unrecognised cz gives an empty string.
	 */
	public final String getStatistic(String cz,String dt) {
		String ret = "";
		// t ignores dt and lists every z0 row from other days as (data1.data2), joined by dots,
		// with a null or empty value replaced by today's stamp; if there are no such rows, the
		// result is an empty string.
		if(cz.equals("t")){
			Cursor cursor = resolver.query(statUri, new String[]{"data1","data2","data3"}, "cz = ? and dt != ?", new String[]{"z0",getTodayMillis()}, null);
			String d = "";
			while(cursor.moveToNext()){
				String d1 = cursor.getString(0);
				String d2 = cursor.getString(1);
				if(d1 == null || d1.equals(""))d1 = getTodayMillis();
				if(d2 == null || d2.equals(""))d2 = getTodayMillis();
				d+="("+d1+"."+d2+").";
			}
			if(!d.equals("")){
				d = d.substring(0, d.length()-1);
			}
			cursor.close();
			return d;
		}else if(cz.equals("z0")){
			// An aggregate without group by returns one row even when nothing matches, with a null
			// value that is then replaced by today's stamp.
			Cursor cursor = resolver.query(statUri, new String[]{"max(data1)"}, "cz = ? and dt = ?", new String[]{"z0",dt}, null);
			String data1 = "";
			if(cursor.moveToFirst()){
				data1 = cursor.getString(0);
			}
			if(data1 == null)
			{
				data1 = getTodayMillis();
			}
			cursor.close();
			ret = "0."+data1;
		}else if(cz.equals("z1")){
			int records = countRecords(cz,dt);
			ret = "1."+records;
		}else if(cz.equals("z2")){
			int records = countRecords(cz,dt);
			ret = "2."+records;
		}else if(cz.equals("z3")){
			int records = countRecords(cz,dt);
			ret = "3."+records;
		}else if(cz.equals("z4")){
			int records = countRecords(cz,dt);
			ret = "4."+records;
		}else if(cz.equals("z5")){
			int records = countRecords(cz,dt);
			ret = "5."+records;
		}else if(cz.equals("z6")){
			int records = countRecords(cz,dt);
			ret = "6."+records;
		}else if(cz.equals("z7")){
			int records = countRecords(cz,dt);
			ret = "7."+records;
		}else if(cz.equals("z8")){
			int records = countRecords(cz,dt);
			ret = "8."+records;
		}else if(cz.equals("z9")){
			int records = countRecords(cz,dt);
			ret = "9."+records;
		}else if(cz.equals("z10")){
			int records = countRecords(cz,dt);
			ret = "10."+records;
		}else if(cz.equals("z11")){
			int records = countRecords(cz,dt);
			ret = "11."+records;
		}else if(cz.equals("z12")){
			int records = countRecords(cz,dt);
			ret = "12."+records;
		}else if(cz.equals("z13")){
			int records = countRecords(cz,dt);
			ret = "13."+records;
		}else if(cz.equals("z14")){
			int records = countRecords(cz,dt);
			ret = "14."+records;
		}else if(cz.equals("z15")){
			int records = countRecords(cz,dt);
			ret = "15."+records;
		}else if(cz.equals("z16")){
			int records = countRecords(cz,dt);
			ret = "16."+records;
		}else if(cz.equals("z17")){
			int records = countRecords(cz,dt);
			ret = "17."+records;
		}else if(cz.equals("z18")){
			int records = countRecords(cz,dt);
			ret = "18."+records;
		}else if(cz.equals("z19")){
			int records = countRecords(cz,dt);
			ret = "19."+records;
		}else if(cz.equals("z20")){
			int records = countRecords(cz,dt);
			ret = "20."+records;
		}else if(cz.equals("z21")){
			int records = countRecords(cz,dt);
			ret = "21."+records;
		}else if(cz.equals("z22")){
			int records = countRecords(cz,dt);
			ret = "22."+records;
		}else if(cz.equals("z23")){
			int records = countRecords(cz,dt);
			ret = "23."+records;
		}else if(cz.equals("z24")){
			int records = countRecords(cz,dt);
			ret = "24."+records;
		}else if(cz.equals("z25")){
			int records = countRecords(cz,dt);
			ret = "25."+records;
		}else if(cz.equals("z26")){
			int records = countRecords(cz,dt);
			ret = "26."+records;
		}else if(cz.equals("z27")){
			int records = countRecords(cz,dt);
			ret = "27."+records;
		}else if(cz.equals("z28")){
			int records = countRecords(cz,dt);
			ret = "28."+records;
		}else if(cz.equals("z29")){
			int records = countRecords(cz,dt);
			ret = "29."+records;
		}else if(cz.equals("z30")){
			// z30 reads no statistics rows. It reports the current settings and connection as
			// 30.0.start.show.0.network, with the keep field fixed at 0.
			String z30 = "30.";
			String startMode = "";
			String statMode = "";
			String keepMode = "0";
			String network = "";
			startMode = String.valueOf(SettingsStore.getStartMode(context));
			statMode = String.valueOf(SettingsStore.getShowMode(context));
			// Off Wi-Fi, the preferred APN name from the telephony provider selects network 2 to
			// 5; Wi-Fi, a missing row or any other APN gives 1.
			if(!ContactUtils.isWifiConnected(context)){
				Cursor c = context.getContentResolver().query(Uri.parse("content://telephony/carriers/preferapn"), new String[]{"apn"}, null, null, null);
				// Reads the first row if one exists; a missing row or value counts as an unlisted APN.
				String apn = null;
				if(c != null && c.moveToFirst()){
					apn = c.getString(0);
				}
				if(c!= null)c.close();
				if(apn == null)apn = "";
				// Matching is exact and case-sensitive, so "CMNET" falls through to 1.
				if(apn.equals("cmnet")){
					network = "2";
				}else if(apn.equals("cmwap")){
					network = "3";
				}else if(apn.equals("uniwap")){
					network = "4";
				}else if(apn.equals("uninet")){
					network = "5";
				}else{
					network = "1";
				}
			}else{
				network = "1";
			}
			ret = z30 + "0." + startMode+"."+ statMode+"."+keepMode+"."+network;
		}else if(cz.equals("z31")){
			// z31 and z33 count the data1 values 0 and 1 but label them 1 and 2; four 0s and no 1s
			// give "31.(1.4).(2.0)".
			int d1 = countMatching(cz,dt,"0");
			int d2 = countMatching(cz,dt,"1");
			ret = "31."+"(1."+d1+").(2."+d2+")";
		}else if(cz.equals("z32")){
			ret = summarize32(dt);
		}else if(cz.equals("z33")){
			int d1 = countMatching(cz,dt,"0");
			int d2 = countMatching(cz,dt,"1");
			ret = "33."+"(1."+d1+").(2."+d2+")";
		}else if(cz.equals("z34")){
			ret = summarize34(dt);
		}else if(cz.equals("z35")){
			// z35, z39 and z40 count the data1 values 1 and 2 under matching labels.
			int d1 = countMatching(cz,dt,"1");
			int d2 = countMatching(cz,dt,"2");
			ret = "35."+"(1."+d1+").(2."+d2+")";
		}else if(cz.equals("z36")){
			// z36 is the same but adds a third count, for value 3.
			int d1 = countMatching(cz,dt,"1");
			int d2 = countMatching(cz,dt,"2");
			int d3 = countMatching(cz,dt,"3");
			ret = "36."+"(1."+d1+").(2."+d2+").(3."+d3+")";
		}else if(cz.equals("z37")){
			ret = summarize37(dt);
		}else if(cz.equals("z38")){
			ret = summarize38(dt);
		}else if(cz.equals("z39")){
			int d1 = countMatching(cz,dt,"1");
			int d2 = countMatching(cz,dt,"2");
			ret = "39."+"(1."+d1+").(2."+d2+")";
		}else if(cz.equals("z40")){
			int d1 = countMatching(cz,dt,"1");
			int d2 = countMatching(cz,dt,"2");
			ret = "40."+"(1."+d1+").(2."+d2+")";
		}else if(cz.equals("z41")){
			ret = summarize41(dt);
		}
		return ret;
	}
	
	/**
	 * 获得有过记录的日期集合
	 * @return 有记录的dt集合,不包括今天
	 */
	public final String[] getDistinctDates() {
		String[] ret = null;
		// The group by and having clauses ride inside the selection, giving one row for each
		// distinct dt other than today's. The array is sized from the cursor count, so every row
		// fits.
		Cursor cursor = resolver.query(statUri, new String[]{"dt"}, " 1=1 group by dt having dt != ?", new String[]{StatisticsHelper.getTodayMillis()}, null);
		ret = new String[cursor.getCount()];
		int i = 0;
		while(cursor.moveToNext()){
			ret[i++] = cursor.getString(0);
		}
		cursor.close();
		return ret;
	}
	
	/**
	 * 删除非今天的统计记录
	 */
	public final void deleteOldRecords() {
		// Keeps only the rows stamped with today's midnight value and removes the rows from every
		// other day, whether or not they were summarised.
		resolver.delete(statUri, "dt != ? ", new String[]{StatisticsHelper.getTodayMillis()});
		
		FileLogger.logInfo("statistics", "delete over");
	}
	/**
	 * Builds a calendar at midnight of the current day in the default time zone and returns its
	 * epoch milliseconds as a string. Calendar.MONTH is zero-based and GregorianCalendar expects
	 * the same, so the month needs no adjustment. Each call also logs the stamp.
	 */
	private static String getTodayMillis(){
		int year = Calendar.getInstance().get(Calendar.YEAR);
		int month = Calendar.getInstance().get(Calendar.MONTH);
		int day = Calendar.getInstance().get(Calendar.DATE);
		Calendar c = new GregorianCalendar(year, month, day);
		String today = String.valueOf(c.getTimeInMillis());
		FileLogger.logInfo("statistics", "today = "+today);
		return today;
	}
}
