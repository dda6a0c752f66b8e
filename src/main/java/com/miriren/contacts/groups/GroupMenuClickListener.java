/*
 * Handles a choice from the group long-press menu by matching the chosen item's text against the
 * localized Edit and delete labels, and other items do nothing. Both branches act on the group at
 * HGroupACT.selectedIndex, which must already name the pressed row.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;
import android.widget.Toast;

import com.miriren.android.group.GroupEntry;
import com.miriren.contacts.R;

final class GroupMenuClickListener implements DialogInterface.OnClickListener {

	GroupMenuClickListener(HGroupACT par,String[] items) {
		activity = par;
		this.items = items;
	}

	private HGroupACT activity;
	private final String[] items;

	@Override
	public final void onClick(DialogInterface dialog, int whichitem) {
		if (items[whichitem].equals(activity.getString(R.string.Edit))) {
			String memberCount = activity.groupManager
					.getGroupStatus(((GroupEntry) activity.groupList
							.get(activity.selectedIndex)).name);
			// The recent group, whose write flag (w) is "0", can neither be renamed nor deleted;
			// renaming it shows a toast instead.
			if (!memberCount.equals("0")) {
				// isAdding false makes GroupNameConfirmListener rename instead of add; resetDialog
				// runs before the title, hint and current name are set.
				activity.isAdding = false;
				activity.resetDialog();
				activity.dialog.setTitle(activity.getString(R.string.edit_goup));
				activity.dialogHint
						.setText(activity.getString(R.string.change_group_name));
				activity.groupNameInput
						.setText(((GroupEntry) activity.groupList
								.get(activity.selectedIndex)).name);
				activity.dialog.show();
			} else {
				Toast.makeText(activity,
						activity.getString(R.string.frequent_group_musnt_be_renamed),
						Toast.LENGTH_SHORT).show();
			}
		} else if (items[whichitem]
				.equals(activity.getString(R.string.delete))) {
			String memberCount = activity.groupManager
					.getGroupStatus(((GroupEntry) activity.groupList
							.get(activity.selectedIndex)).name);
			// Unlike ConfirmDeleteListener, this delete runs without a confirmation, and the
			// recent group is skipped without any message.
			if (!memberCount.equals("0")) {
				activity.groupManager
						.clearGroupNumbers(((GroupEntry) activity.groupList
								.get(activity.selectedIndex)).name);
				activity.groupManager
						.deleteGroup(((GroupEntry) activity.groupList
								.get(activity.selectedIndex)).name);
				activity.groupList = activity.groupManager.listGroups();
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
