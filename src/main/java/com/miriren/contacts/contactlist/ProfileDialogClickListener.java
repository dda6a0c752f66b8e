package com.miriren.contacts.contactlist;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 个人资料对话框选项监听器
 * 
 *
 */
final class ProfileDialogClickListener implements DialogInterface.OnClickListener {

	private HSelfDetailACT activity = null;
	
	ProfileDialogClickListener(HSelfDetailACT activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * Item 0 goes through the login check to the online ringtone list (loginRoute 3, set by the
	 * caller); item 1 opens the local ringtone picker for the user's own profile, request code 101.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(which){
		case 0:
			this.activity.checkNetwork();
		break;
		case 1:
			dialog.dismiss();
			Intent intent = new Intent();
			intent.putExtra("objecttype", "self");
			intent.setClass(this.activity, HSystemInRingToneACT.class);
			this.activity.startActivityForResult(intent, 101);
			break;
		default:
		break;
		}
	}

}
