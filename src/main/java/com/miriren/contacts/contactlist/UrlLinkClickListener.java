/*
 * Handles a tap on a link inside the system info dialog by logging it and dismissing the owner
 * activity's dialog.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.android.location.FileLogger;

/**
 * 对话框中链接的点击动作监听器
 * 
 *
 */
final class UrlLinkClickListener implements View.OnClickListener {

	private SystemInfoItemClickListener owner = null;
	
	UrlLinkClickListener(SystemInfoItemClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View v) {
		FileLogger.logInfo("contactsapp", "click url link.");
		
		this.owner.activity.dialog.dismiss();
	}

}
