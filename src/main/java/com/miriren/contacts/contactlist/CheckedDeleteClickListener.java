package com.miriren.contacts.contactlist;

import android.content.DialogInterface;

import com.miriren.android.provider.StatisticsHelper;

/**
 * Deletes the checked contacts and leaves multi-select.
 */
final class CheckedDeleteClickListener implements DialogInterface.OnClickListener
{
	private HContactListACT activity;

	CheckedDeleteClickListener(HContactListACT activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.deleteContacts(activity.contactAdapter.checkedItems);
		activity.leaveMultiSelect();
		StatisticsHelper.recordStatistic("z17", "", "", "", activity);
	}
}
