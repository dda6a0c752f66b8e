/*
 * Thread that builds an explicit ACTION_MAIN intent for the HimgGridActivity class, logs it, and
 * starts it from HSelfDetailACT with request code 0, so the result returns to that activity's
 * onActivityResult.
 */
package com.miriren.contacts.contactlist;

import android.content.ComponentName;
import android.content.Intent;

import com.miriren.android.location.FileLogger;

final class ImageGridThread extends Thread {
	ImageGridThread(HSelfDetailACT act){
		activity = act;
	}
	@Override
	public final void run(){
		Intent intent = new Intent();
		intent.setComponent(new ComponentName("com.miriren.contacts", "com.miriren.net.activity.HimgGridActivity"));
		intent.setAction(Intent.ACTION_MAIN);
		FileLogger.logDebug("HSelfDetailACT", "startActivity: HimgGridActivity");
		activity.startActivityForResult(intent, 0);
	}
	private HSelfDetailACT activity;
}
