/*
 * Dialog button handler that unchecks every row of the edit screen, redraws the list and empties
 * the current group's stored numbers.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;

//清除选择项
final class ClearSelectionListener implements DialogInterface.OnClickListener {

	private HGroupEditACT activity;

	ClearSelectionListener(HGroupEditACT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 让原有组的列表为空

		activity.checkStates.clear();
		// One false entry per contact keeps checkStates index-aligned with contacts.
		for (int i = 0; i < activity.contacts.size(); i++) {
			activity.checkStates.add(i, false);
		}
		activity.adapter.notifyDataSetChanged();
		activity.groupStore.clearGroupNumbers(activity.groupName);

	}

}
