/*
 * ContactAction that opens an SMS compose screen addressed to the given number.
 */
package com.miriren.contacts.groups;

import android.content.Intent;
import android.net.Uri;

import com.miriren.contacts.R;

/**
 * 给选中的号码发短信
 */
 final class SmsAction implements ContactAction{
	
	private HgroupExpandList list;	

	SmsAction(HgroupExpandList list) {
		this.list = list;
	}		

	@Override
	public String getLabel() {
		return list.getString(R.string.sms);
	}

	@Override
	public void performAction(String number) {
		 	Intent intent = new Intent();
		    // ACTION_SENDTO with an sms: URI opens a messaging app for that number; unlike
		    // DialAction, a blank number is not checked here.
		    Uri uri = Uri.parse("sms:" + number);
		    intent.setAction(Intent.ACTION_SENDTO);
		    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    // "cmp" is added only as an extra and does not set the intent's component, so any app
		    // that handles SENDTO can respond.
		    intent.putExtra("cmp", "com.android.mms/.ui.ComposeMessageActivity");
		    intent.setData(uri);
		    list.startActivity(intent);
	}
}
