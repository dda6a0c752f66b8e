/*
 * Click handler for the button beside each group row in HGroupACT's list. It stores the row
 * position as the activity's selectedIndex, then acts on the static functionStyle: 1 asks to
 * confirm deleting the group, 2 opens the name dialog for renaming unless the group's status is
 * "0", and 3 only shows a notice. Any other value does nothing beyond setting selectedIndex.
 */
package com.miriren.contacts.groups;

import android.view.View;
import android.widget.Toast;

import com.miriren.android.group.GroupEntry;
import com.miriren.contacts.R;

/**
 * 点击组名旁边的imageView事件监听
 * 
 */
final class GroupIconClickListener implements View.OnClickListener {

	private GroupListAdapter adapter;

	private final int position;

	private final GroupEntry te;

	GroupIconClickListener(GroupListAdapter adapter, GroupEntry te,
			int position) {
		this.adapter = adapter;
		this.te = te;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// The delete confirm and the name dialog act on selectedIndex.
		adapter.activity.selectedIndex = position;
		switch (HGroupACT.functionStyle) {
		case 1:
			/**
			 * 删除状态时
			 * 显示出提示框：是否确定删除
			 */
			adapter.activity.showDeleteDialog(adapter.activity.getString(R.string.delete) + te.name
					+ adapter.activity.getString(R.string.group_question_mark));
			// Toast treats any duration other than LENGTH_LONG as short, so 3000 gives a short
			// notice.
			Toast.makeText(adapter.activity, adapter.activity.getString(R.string.delete_ellipsis),
					3000).show();
			break;
		case 2:
			/**
			 * 编辑状态时
			 * 编辑组名
			 * 判断是否为最近分组 
			 * 为-否，修改组名
			 * 为-是，信息提示是否为固定分组
			 */
			String	gName=adapter.activity.groupManager.getGroupStatus(adapter.activity.groupList.get(position).name);
		
			// Write flag "0" marks the fixed recent group, which cannot be renamed.
			if(!gName.equals("0")){
				//非最近分组
				adapter.activity.isAdding=false;
				// Marks the shared name dialog as not adding, then resets it and fills in the
				// title, the hint and the current name before showing it.
				adapter.activity.resetDialog();
				adapter.activity.dialog.setTitle(adapter.activity.getString(R.string.edit_goup));
				adapter.activity.dialogHint.setText(adapter.activity.getString(R.string.change_group_name));
				adapter.activity.groupNameInput.setText(adapter.activity.groupList.get(position).name);
				adapter.activity.dialog.show();
			}else{
				//是最近分组,信息提示
				Toast.makeText(adapter.activity, adapter.activity.getString(R.string.frequent_group_musnt_be_renamed),
						0).show();
			}
			// This rename notice shows whether or not the dialog opened, including for the fixed
			// group.
			Toast.makeText(adapter.activity, adapter.activity.getString(R.string.rename_ellipsis),
					3000).show();
			break;
		case 3:
			/**
			 * 群组发信
			 */
			Toast.makeText(adapter.activity, adapter.activity.getString(R.string.group_message_ellipsis),
					3000).show();
			break;
		}

	}

}
