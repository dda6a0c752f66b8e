/*
 * Confirm handler for deleting the group at HGroupACT.selectedIndex. Yes clears the group's
 * numbers, deletes the group, re-reads the list from groupManager and refreshes the adapter,
 * except for the recent group. Both buttons close the dialog.
 */
package com.miriren.contacts.groups;

import android.view.View;

import com.miriren.android.group.GroupEntry;
import com.miriren.contacts.R;

final class ConfirmDeleteListener implements View.OnClickListener {

	ConfirmDeleteListener(HGroupACT par) {
		activity = par;
	}

	private HGroupACT activity;

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirmyes: {
			String memberCount = activity.groupManager
					.getGroupStatus(((GroupEntry) activity.groupList
							.get(activity.selectedIndex)).name);
			// "0" is the write flag (w) of the read-only recent group, which is left in place; the
			// dialog still closes.
			if (!memberCount.equals("0")) {
				// Numbers are cleared before the group itself is deleted, and all three name
				// lookups happen before groupList is replaced, so selectedIndex still points at
				// the chosen row.
				activity.groupManager
						.clearGroupNumbers(((GroupEntry) activity.groupList
								.get(activity.selectedIndex)).name);
				activity.groupManager
						.deleteGroup(((GroupEntry) activity.groupList
								.get(activity.selectedIndex)).name);
				activity.groupList = activity.groupManager.listGroups();
				activity.adapter.notifyDataSetChanged();
			}
			activity.confirmDialog.dismiss();
			break;
		}
		case R.id.confirmno: {
			activity.confirmDialog.dismiss();
			break;
		}
		}
	}
}
