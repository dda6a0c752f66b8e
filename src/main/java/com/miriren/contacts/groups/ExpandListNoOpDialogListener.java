/*
 * Dialog click handler for the expandable group list with an empty body, so choosing it does
 * nothing.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;

//点击对话框取消后的操作 
final class ExpandListNoOpDialogListener implements DialogInterface.OnClickListener {

	private HgroupExpandList list;

	ExpandListNoOpDialogListener(HgroupExpandList list) {
		this.list = list;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

	}
}
