/*
 * Stand-in for the phone's media provider, audio only (content://media/internal|external/audio/
 * media): one table for both volumes, told apart by the volume column.
 */
package com.miriren.stubs;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

public class MediaAudioProvider extends TableProvider {

	public static final String AUTHORITY = "media";

	public MediaAudioProvider() {
		super("audio", "volume text, _data text, title text, _display_name text, mime_type text, _size integer,"
				+ " duration integer, artist text, is_ringtone integer default 0, is_notification integer default 0,"
				+ " is_alarm integer default 0, is_music integer default 0");
	}

	private String inVolume(Uri uri, String selection) {
		String s = where(uri, selection);
		String volume = "volume = '" + uri.getPathSegments().get(0) + "'";
		return s == null || s.length() == 0 ? volume : "(" + s + ") and " + volume;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		Cursor c = db.query("audio", projection, inVolume(uri, selection), args, null, null, order);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		values.put("volume", uri.getPathSegments().get(0));
		// a row is named after its file, as the media scanner does
		if (!values.containsKey("_display_name") && values.getAsString("_data") != null) {
			values.put("_display_name", Uri.parse(values.getAsString("_data")).getLastPathSegment());
		}
		return super.insert(uri, values);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update("audio", values, inVolume(uri, selection), args);
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete("audio", inVolume(uri, selection), args);
	}

	// the platform has a file it hands to another app (an image capture's output) scanned first
	// and passes on the content uri the scan answers; files other than audio are not kept here
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		if ("scan_file".equals(method)) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/" + (arg.hashCode() & 0x7fffffff)));
			return out;
		}
		return super.call(method, arg, extras);
	}
}
