/*
 * Positive-button handler for HGroupACT's group-name dialog, where isAdding chooses between adding
 * a new group and renaming the one at selectedIndex. Either way the typed name is first checked
 * against all names from groupManager, and a duplicate only shows a toast.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;
import android.widget.Toast;

import com.miriren.android.group.GroupEntry;
import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class GroupNameConfirmListener implements DialogInterface.OnClickListener {

	GroupNameConfirmListener(HGroupACT par) {
		activity = par;
	}

	private HGroupACT activity;

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		String[] as = activity.groupManager.getAllNames();
		if (!activity.isAdding) {
			String[] as1 = activity.groupManager.getAllNames();
			boolean flag1 = false;
			// The match is exact and case-sensitive, with null entries skipped: if the existing
			// names are ["Work"], typing "work" or "Work " counts as a new name.
			for (int j1 = 0; j1 < as1.length; j1++) {
				if (as1[j1] == null
						|| !as1[j1].equals(activity.groupNameInput
								.getText().toString()))
					continue;
				flag1 = true;
				break;
			}
			// 编辑列表
			if (!flag1) {
				// The store is renamed first and then the in-memory entry, so the list shows the
				// new name without a re-read; setting the adapter again redraws the list.
				activity.groupManager
						.renameGroup(
								((GroupEntry) activity.groupList
										.get(activity.selectedIndex)).name,
								activity.groupNameInput.getText().toString());
				((GroupEntry) activity.groupList
						.get(activity.selectedIndex)).name = activity.groupNameInput
						.getText().toString();
				activity.listView.setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();
			} else {
				Toast.makeText(
						activity,
						activity.getString(R.string.this_group_name_aready_exists_please_rename),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			// 添加列表
			boolean flag = false;
			// A null or empty name array means there is nothing to match, so the add goes ahead.
			if (as != null && as.length > 0) {
				for (int i = 0; i < as.length; i++) {
					if (as[i] == null
							|| !as[i].equals(activity.groupNameInput.getText()
									.toString()))
						continue;
					flag = true;
					break;
				}
			}

			if (!flag) {
				if (activity.groupNameInput.getText().toString() != null) {
					activity.groupManager.addGroup(activity.groupNameInput
							.getText().toString());
					Toast.makeText(activity,
							activity.getString(R.string.add_succeed),
							Toast.LENGTH_SHORT).show();
					// After the add, groupList is re-read both before and after refreshGroupList,
					// and the adapter is set again so the new group appears.
					activity.groupList =activity.groupManager
							.listGroups();
					FileLogger.logInfo("contactsapp", "mGroupShowList"+ activity.groupList.size());
					activity.refreshGroupList();
					activity.groupList =activity.groupManager
							.listGroups();
					activity.listView.setAdapter(activity.adapter);
					activity.adapter.notifyDataSetChanged();     

				}
			} else {
				Toast.makeText(
						activity,
						activity.getString(R.string.this_group_name_aready_exists_please_rename),
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
