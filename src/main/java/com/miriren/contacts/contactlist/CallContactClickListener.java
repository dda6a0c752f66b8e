/*
 * Dials the number shown in a call-log row, then records a "z5" statistic through the adapter's
 * owning activity.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.miriren.android.provider.StatisticsHelper;

final class CallContactClickListener implements View.OnClickListener {
	private final ContactItemViewHolder contact;
	private  CallLogListAdapter activity;

	CallContactClickListener(CallLogListAdapter callLogListAdapter, ContactItemViewHolder contact) {
		activity=callLogListAdapter;
		this.contact=contact;
	}

	@Override
	public void onClick(View view) {
		// The number is read from the row's text view at click time, so a recycled holder dials
		// whatever that row shows now.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://"
				+ contact.numberText.getText()));
		activity.activity.startActivity(intent);
		StatisticsHelper.recordStatistic("z5", "", "", "", activity.activity);
	}
}
