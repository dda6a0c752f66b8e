/*
 * Reads and writes message rows through one content URI, using the Context's ContentResolver. Rows
 * are inserted unread with isread 0, markRead sets one row to 1, and countUnread counts the rows
 * still at 0, so the read flag ties these three together. queryAll returns an open cursor with the
 * newest times first.
 */
package com.miriren.android.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.miriren.android.location.FileLogger;

public final class MessageStore {
	private Context context;
	private static Uri messagesUri = Uri.parse("content://com.miriren.android.contacts/softinfo");
	private Uri lastUri;
	public MessageStore(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Inserts one row, keeps the returned URI in lastUri and logs it, then returns it so the
	 * caller can find the new row.
	 */
	public final Uri insertMessage(int type,String times,String title,String info,String url,String data1){
		ContentValues cv = new ContentValues();
		cv.put("type", type);
		cv.put("times", times);
		cv.put("title", title);
		cv.put("info", info);
		cv.put("url", url);
		cv.put("isread", 0);
		cv.put("data1", data1);
		lastUri = context.getContentResolver().insert(messagesUri, cv);
		FileLogger.logInfo("msgstore", "insert uri : " + lastUri.toString());
		return lastUri;
	}
	
	/**
	 * clear the messages table
	 * @return the number of deleted lines
	 */
	public final int clearAll() {
		int ret = 0;
		ret += context.getContentResolver().delete(messagesUri, null, null);
		return ret;
	}

	/**
	 * mark message with id = 'id' read
	 * @param id
	 */
	public final void markRead(int id) {
		String idStr = String.valueOf(id);
		ContentValues cv = new ContentValues();
		cv.put("isread", 1);
		// The id is bound as a selection argument; if no row has that _id, nothing changes.
		context.getContentResolver().update(messagesUri, cv , "_id=?", new String[]{idStr});
	}
	/**
	 * 查询 所有消息
	 * @return cursor 
	 */
	public final Cursor queryAll() {
		// The cursor is returned open, so the caller owns it and must close it.
		Cursor cursor = context.getContentResolver().query(messagesUri, null, null, null, " times desc ");
		return cursor;
	}
	/**
	 * return the numbers of unread messages
	 */
	public final int countUnread(){
		// Only the row count is needed, so the cursor is closed here; a null cursor gives 0.
		Cursor cursor = context.getContentResolver().query(messagesUri, null, "isread=0", null, null);
		int ret = 0;
		if(cursor!= null){
			ret = cursor.getCount();
			cursor.close();
		}
		return ret;
	}

}
