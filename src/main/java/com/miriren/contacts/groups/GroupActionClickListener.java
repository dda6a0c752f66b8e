/*
 * Handles the button on a group header in HgroupExpandList by dispatching on the static groupMode.
 * Mode 1 asks to delete the group, or to clear the recent group. Mode 2 opens the rename dialog,
 * and mode 3 starts a transfer of the group's members. Other modes do nothing.
 */
package com.miriren.contacts.groups;

import android.view.View;
import android.widget.Toast;

import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;

import java.util.List;

final class GroupActionClickListener implements View.OnClickListener {

	GroupActionClickListener(GroupExpandAdapter par, int index) {
	            adapter = par;
		position = index;
	}

	private GroupExpandAdapter adapter;
	private final int position;

	@Override
	public final void onClick(View view) {

		switch (HgroupExpandList.groupMode) {
		// delete group
		case 1: {
			// pendingAction 2 marks the pending confirmation as a group delete, as opposed to 1
			// for a child; selectedGroup and selectedEntry record which group it applies to.
			HgroupExpandList.pendingAction = 2;

			adapter.activity.selectedGroup = position;
			adapter.activity.selectedEntry = adapter.activity.groupList
					.get(position);
			// The recent group is matched by its localized name or by the literal name, and it
			// gets clear wording instead of delete wording.
			if (adapter.activity.selectedEntry.name.equals(adapter.activity
					.getString(R.string.Recent_group))
					|| adapter.activity.selectedEntry.name.equals("最近分组")) {
				adapter.activity.showConfirmDialog(adapter.activity
						.getString(R.string.Sure_to_clear)
						+ adapter.activity.selectedEntry.name
						+ adapter.activity.getString(R.string.group_question_mark));
			} else {
				adapter.activity.showConfirmDialog(adapter.activity
						.getString(R.string.Sure_to_delete)
						+ adapter.activity.selectedEntry.name
						+ adapter.activity.getString(R.string.group_question_mark));
			}
			break;
		}
		// edit group name
		case 2: {
			adapter.activity.selectedGroup = position;
			adapter.activity.selectedGroupName = adapter.activity.groupList
					.get(position).name;
			// The recent group cannot be renamed: the tap does nothing, which matches the blank
			// button the adapter draws for it in this mode.
			if (!(adapter.activity.selectedGroupName.equals(adapter.activity
					.getString(R.string.Recent_group)) || adapter.activity.selectedGroupName
					.equals("最近分组"))) {
				adapter.activity.isNewGroup = false;
				adapter.activity.showGroupNameDialog();
				// The title, hint and current name are filled in after showGroupNameDialog
				// returns.
				adapter.activity.editDialog.setTitle(adapter.activity
						.getString(R.string.edit_goup));
				adapter.activity.dialogHint.setText(adapter.activity
						.getString(R.string.change_group_name));
				adapter.activity.groupNameEdit.setText(adapter.activity.selectedGroupName);
			}
			break;
		}
		case 3:{
            List<UserProfile> list = adapter.activity.childList.get(position);
            // A null or empty member list shows a toast instead of starting a transfer.
            if(list != null && list.size() > 0){
            	adapter.activity.startTransfer(list);
            }else{ Toast.makeText(adapter.activity,
						adapter.activity
								.getString(R.string.No_one_is_selected),
						Toast.LENGTH_LONG).show();}
            break;}
		}
	}
}
