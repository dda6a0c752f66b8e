/*
 * Opens an SMS compose screen addressed to the contact's user id, recording a "z8" statistic
 * first.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.miriren.android.provider.StatisticsHelper;

final class ComposeSmsClickListener implements View.OnClickListener {
	private HContactDetailACT activity;
	ComposeSmsClickListener(HContactDetailACT activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View view) {
		StatisticsHelper.recordStatistic("z8", "", "", "", activity);
		Intent it = new Intent();
		Uri uri = Uri.parse("sms:" + activity.contactInfo.getUserId());
		it.setAction("android.intent.action.SENDTO");
		// The intent has no explicit component. The "cmp" string goes along as an ordinary extra,
		// and resolution goes by the SENDTO action and the sms: data.
		it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		it
				.putExtra("cmp",
						"com.android.mms/.ui.ComposeMessageActivity");
		it.setData(uri);
		activity.startActivity(it);
	}
}
