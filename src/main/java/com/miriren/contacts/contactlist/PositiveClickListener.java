/*
 * Positive button handler that logs the click and dismisses the owner activity's dialog.
 */
package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

import com.miriren.android.location.FileLogger;

/**
 * 对话框确认按钮的动作监听器
 * 
 *
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {

	private SystemInfoItemClickListener owner = null;
	
	PositiveClickListener(SystemInfoItemClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		FileLogger.logInfo("contactsapp", "click positive button.");
		
		// The dismissed dialog is the activity's dialog field, not the DialogInterface passed in.
		this.owner.activity.dialog.dismiss();
	}

}
