/*
 * Quick-call menu action: getValue gives the menu label, and setValue dials the given number.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.net.Uri;

import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

/**
 * 快捷拨打电话动作监听器
 *
 */
final class CallAction implements ValueAccessor {

	private ListMenuClickListener owner = null;
	
	CallAction(ListMenuClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final String getValue() {
		return this.owner.activity.getResources().getString(R.string.callnums);
	}

	@Override
	public final void setValue(String value) {
		// ACTION_CALL places the call directly rather than opening the dialer. The new-task flag
		// lets it start from outside a normal activity stack.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + value));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		this.owner.activity.startActivity(intent);
		
		StatisticsHelper.recordStatistic("z5", "", "", "", this.owner.activity);
	}

}
