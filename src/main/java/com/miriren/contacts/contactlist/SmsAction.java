/*
 * Quick-SMS menu action: getValue supplies the menu label, and setValue opens a message composer
 * addressed to the given number.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.net.Uri;

import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

/**
 * 快捷发送信息动作监听器
 *
 */
final class SmsAction implements ValueAccessor {
	
	private ListMenuClickListener owner = null;

	SmsAction(ListMenuClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final String getValue() {
		return this.owner.activity.getResources().getString(R.string.sms);
	}


	@Override
	public final void setValue(String value) {
		Intent intent = new Intent();
		// The "sms:" scheme with ACTION_SENDTO targets the number given in value.
		Uri uri = Uri.parse("sms:" + value);
		intent.setAction(Intent.ACTION_SENDTO);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The "cmp" value is passed as a plain string extra, not set as the intent's component.
		intent.putExtra("cmp", "com.android.mms/.ui.ComposeMessageActivity");
		intent.setData(uri);
		this.owner.activity.startActivity(intent);
		
		StatisticsHelper.recordStatistic("z8", "", "", "", this.owner.activity);
	}

}
