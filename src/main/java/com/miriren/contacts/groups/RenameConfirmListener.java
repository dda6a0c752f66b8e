/*
 * Dialog OK handler that renames the edited group in the store to the typed text, then updates the
 * activity's group name, the spinner's first entry and the title.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;

import com.miriren.contacts.R;

/**
 * 对应重命名弹出框中确定按钮的监听操作
 */
final class RenameConfirmListener implements DialogInterface.OnClickListener {

	private HGroupEditACT activity;

	RenameConfirmListener(HGroupEditACT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 保存新组名并更新标题
		activity.groupStore.renameGroup(activity.groupName, activity.renameEdit.getText().toString());
		// later transfers and the spinner's first entry use the new name
		activity.groupName = activity.renameEdit.getText().toString();
		// groupNames[0] is the current group's own entry, which TransferSpinnerListener skips
		// because only positions above 0 start a transfer.
		activity.groupNames[0] = activity.groupName;
		activity.setTitle(activity.renameEdit.getText().toString()+activity.getString(R.string.blanks_edit));
	}

}
