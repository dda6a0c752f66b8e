/*
 * Handles the settings button on the contact list: it shows the pressed image, starts
 * ChangeImageThread with this listener and opens HSettingsACT.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.view.View;

import com.miriren.contacts.R;
import com.miriren.contacts.setting.HSettingsACT;

/**
 * 设置事件
 * 
 */
final class SettingsClickListener implements View.OnClickListener {

	final HContactListACT activity;

	SettingsClickListener(HContactListACT act) {
		this.activity = act;
	}

	public final void onClick(View v) {
		activity.moreImage.setImageResource(R.drawable.setting_more_clicking);
		new ChangeImageThread(this).start();
		Intent intent = new Intent(activity, HSettingsACT.class);
		activity.startActivity(intent);

	}
}
