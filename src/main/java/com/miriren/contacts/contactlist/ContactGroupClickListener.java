/*
 * Opens the group list screen (HgroupExpandList) when the contact's group is tapped, passing the
 * detail page's firstGroupName under groupName.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.view.View;

import com.miriren.contacts.groups.HgroupExpandList;

final class ContactGroupClickListener implements View.OnClickListener
{
	private HContactDetailACT activity;

	ContactGroupClickListener(HContactDetailACT activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		final Intent intent = new Intent(this.activity, HgroupExpandList.class);

		// firstGroupName is sent as is, even when it is null.
		intent.putExtra("groupName", this.activity.firstGroupName);
		this.activity.startActivity(intent);
	}
}
