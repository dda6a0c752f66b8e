package com.miriren.net.session.module.pool.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.miriren.net.session.module.tools.HToolsACT;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ModuleConfig {

	private static String cachedApn = null;
	private static String cachedProxy = null;

	public static String getIconDir() {
		return "/sdcard/miriren/moduleIcon/";
	}

	public static HttpURLConnection openConnection2(String url)
			throws IOException {
		HttpURLConnection connection;
		Context ctx = HToolsACT.context;

		// on a cmwap APN without wifi, requests go through the carrier proxy
		if (isCmwapApn(ctx) && !isWifiConnected(ctx)) {
			Log.i("dawn", "connection : cmwap");
			url = url.replace("http://", "");
			int halfindex = 0;
			if (url.indexOf("/") == -1) {
				halfindex = url.length();
			} else {
				halfindex = url.indexOf("/");
			}

			String urladd = "http://10.0.0.172";
			String newurl = urladd + url.substring(halfindex);
			String host = url.substring(0, halfindex);

			URL url2 = new URL(newurl);
			HttpURLConnection connection2 = (HttpURLConnection) url2
					.openConnection();
			connection2.setConnectTimeout(30000);
			Log.i("dawn", "url : " + newurl + "     " + host);
			connection = connection2;
			connection.setRequestProperty("X-Online-Host", host);
		} else {
			Log.i("dawn", "connection : cmnet");
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(30000);
		}
		return connection;
	}

	public static void showNotification(Context context, String title,
			String content, Class classes) {
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(ns);

		// 更新通知栏信息
		int icon = android.R.drawable.stat_notify_chat;
		CharSequence tickerText = null;

		long when = System.currentTimeMillis();
		final Notification notification = new Notification(icon, tickerText,
				when);

		Intent i = new Intent(context, classes);
		i.putExtra("notifId", 1);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i,
				Intent.FLAG_ACTIVITY_NEW_TASK);

		notification.setLatestEventInfo(context, title, content, contentIntent);
		mNotificationManager.notify(1, notification);
	}

	private static boolean isCmwapApn(Context context) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(
					Uri.parse("content://telephony/carriers/preferapn"),
					new String[] { "apn" }, null, null, null);
			c.moveToFirst();
			c.isAfterLast();
			String apn = c.getString(0);
			return apn.equals("cmwap");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return false;
	}

	private static boolean isWifiConnected(Context ctx) {
		try {
			ConnectivityManager cm = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
