package com.miriren.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Date;

/**
 * 时钟触发
 */
final class TimeTickReceiver extends BroadcastReceiver {
	final Hdcservice service;

	TimeTickReceiver(Hdcservice service) {
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().toString().equals(Intent.ACTION_TIME_TICK)) {
			Date date = new Date();
			java.text.DateFormat timeFormat = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.US);
			String time = timeFormat.format(date);
			if (time.equals("10:00")) {
				StatisticsThread alarmTread = new StatisticsThread(this);
				alarmTread.start();
			}
		}
	}
}
