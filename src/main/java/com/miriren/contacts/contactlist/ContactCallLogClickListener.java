/*
 * Opens HOneCallLogACT for the contact shown in HContactDetailACT. The contact's id, nickname,
 * city, full contact object, status code and head picture go into intent extras. The header and
 * status values are logged before the activity starts.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.view.View;

import com.miriren.android.location.FileLogger;

final class ContactCallLogClickListener implements View.OnClickListener
{
	private HContactDetailACT activity;

	ContactCallLogClickListener(HContactDetailACT activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{

		final Intent intent = new Intent(this.activity, HOneCallLogACT.class);
		// The contact's user id is sent as the number and is also used to look up the city.
		intent.putExtra("number", this.activity.contactInfo.getUserId());
		intent.putExtra("name", this.activity.contactInfo.getNickname());
		intent.putExtra("address",
				this.activity.contactHelper.getCity(this.activity.contactInfo.getUserId()));
		intent.putExtra("uc", this.activity.contactInfo);
		intent.putExtra("state", this.activity.contactInfo.getStatus().getCode());
		// The header extra is the head picture value followed directly by its id, as one string.
		intent.putExtra("header", String.valueOf(this.activity.contactInfo.getHeadPicture())
				+ this.activity.contactInfo.getHeadPictureId());
		FileLogger.logInfo("hll", "shiti.getHeader()+shiti.getPath() = "
				+ this.activity.contactInfo.getHeadPicture()
				+ this.activity.contactInfo.getHeadPictureId() + " ;mHd.getHc().getState() = "
				+ this.activity.contactInfo.getStatus().getCode());

		this.activity.startActivity(intent);

	}
}
