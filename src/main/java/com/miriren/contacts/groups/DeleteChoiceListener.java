/*
 * Dialog item handler for a group menu: item 0 opens member editing, and item 1 closes the dialog
 * and calls deleteMembers.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;

import com.miriren.android.model.UserProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * 对组的操作
 */
final class DeleteChoiceListener implements DialogInterface.OnClickListener {

	private HgroupExpandList list;

	DeleteChoiceListener(HgroupExpandList list) {
		this.list = list;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Positions other than 0 and 1 do nothing.
		switch (which) {
		case 0:
			list.editMembers();

			break;
		case 1:// 删除整个组
			dialog.dismiss();
			// An empty list is passed here, while GroupActionDialogListener passes the items it
			// was given.
			List<UserProfile> listsss = new ArrayList<UserProfile>();
			list.deleteMembers(listsss);
		}
	}

}
