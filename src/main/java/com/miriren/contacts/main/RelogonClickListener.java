/*
 * Each button click starts a new ReloginThread so the network login runs off the UI thread; this
 * handler does not dismiss the dialog.
 */
package com.miriren.contacts.main;

import android.content.DialogInterface;

final class RelogonClickListener implements DialogInterface.OnClickListener {
	final HBaseACT activity;

	RelogonClickListener(HBaseACT activity) {
		this.activity = activity;

	}

	/**
	 * 提示，确定，重新登录
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {

				new ReloginThread(RelogonClickListener.this).start();
			
	}
}
