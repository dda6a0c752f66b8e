/*
 * Click handler for the birthday field: it logs the tap, then calls showDialog with the host's
 * prepareCount as the dialog id.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.android.location.FileLogger;

/**
 * 生日编辑框的点击监听器
 *
 *
 */
final class BirthdayClickListener implements View.OnClickListener {

	private HSelfDetailEdtACT activity = null;

	BirthdayClickListener(HSelfDetailEdtACT host) {
		super();
		this.activity = host;
	}

	@Override
	public final void onClick(View v) {
		FileLogger.logInfo("[myLog]", "click my birthday.");
		this.activity.showDialog(this.activity.prepareCount);
	}

}
