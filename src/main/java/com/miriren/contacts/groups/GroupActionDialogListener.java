/*
 * Dialog item handler for a member menu: item 0 opens member editing, and item 1 closes the dialog
 * and deletes the items given at construction.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;

import java.util.List;

/**
 * 对组的操作
 */
final class GroupActionDialogListener implements DialogInterface.OnClickListener {

	private HgroupExpandList list;
	
	/**
	 * Raw list handed unchanged to deleteMembers.
	 */
	private final List items;

	GroupActionDialogListener(HgroupExpandList list,List items){
		this.list = list;
		this.items = items;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			list.editMembers();
			break;
		case 1:// 删除组成员
			dialog.dismiss();
			list.deleteMembers(items);
			break;
		}

	}

}
