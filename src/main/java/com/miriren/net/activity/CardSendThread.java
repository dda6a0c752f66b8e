package com.miriren.net.activity;

import com.miriren.android.location.AppHelper;
import com.miriren.android.location.FileLogger;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.session.ServerClient;

import java.io.IOException;

/**
 * Sends the card over the command channel: <T U="number" M="header">greeting</T> in a 10066, the
 * element the receiver's heartbeat turns into a card notice (greeting URL-encoded). Message 1 is
 * success, 2 failure.
 */
final class CardSendThread extends Thread {
	private HanimeMdActivity activity;
	private final String text;

	CardSendThread(HanimeMdActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	public final void run() {
		StringBuffer sb = new StringBuffer();
		sb.append("<M1 V=\"10066\">");
		sb.append("<T U=\"" + AppHelper.escapeXml(activity.tel, "") + "\" M=\"" + AppHelper.escapeXml(activity.header, "") + "\">");
		sb.append(AppHelper.encode(text, ""));
		sb.append("</T></M1>");
		try {
			ResourceDownloader.sendCommand(activity, "http://" + ServerClient.serverHost, sb.toString());
			activity.handler.sendEmptyMessage(1);
		} catch (IOException e) {
			FileLogger.logInfo("miriren", "send card exception: " + e);
			activity.handler.sendEmptyMessage(2);
		}
	}
}
