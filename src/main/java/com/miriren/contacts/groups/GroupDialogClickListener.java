/*
 * One click handler serves two dialogs of the expandable group list: the yes/no confirm dialog and
 * the save-as-new-group dialog. On confirm it reads the static pendingAction to remove the
 * selected child's contact from its group or to clear and delete the selected group, then reloads.
 * On save it checks the typed name against all stored names, creates the group, copies the first
 * group's members into it and reloads. The cancel buttons only dismiss their dialog.
 */
package com.miriren.contacts.groups;

import android.view.View;
import android.widget.Toast;

import com.miriren.contacts.R;

/**
 * 分组按钮监听
 */
final class GroupDialogClickListener implements View.OnClickListener {

	private HgroupExpandList list;
	
	GroupDialogClickListener(HgroupExpandList list){
		this.list = list;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.confirmyes:
			// The meaning of HgroupExpandList.pendingAction is shared and static; 1 removes the
			// selected child from its group, 2 removes the selected group.
			switch (HgroupExpandList.pendingAction){
			case 1:
				/**
				*如果删除的项为组内成员
				*/
					int uesrid=list.childList.get(list.selectedGroup).get(list.selectedChild).getContactId();
			     /*从组中删除成员*/
				     list.groupStore.removeNumberFromGroup(uesrid,list.groupList.get(list.selectedGroup).name);
					/*刷新列表*/
					list.reload();
					
						// The remembered expandedGroup index is expanded again after the reload,
						// at the same position as before.
						list.expandableList.expandGroup(list.expandedGroup);
					break;
				
				case 2:
					/**
					*判断删除的组是否为最近分组 
					 */
							String	gName = list.groupList.get(list.selectedGroup).name;
							// The recent group matches either its localized string or the fixed
							// name literal; it is only emptied and kept, while any other group is
							// emptied and then deleted.
							if(gName.equals(list.getString(R.string.Recent_group))||gName.equals("最近分组")){
								list.groupStore.clearGroupNumbers(list.groupList.get(list.selectedGroup).name);
								// The remembered expanded index is cleared before reloading.
								list.expandedGroup=-1;
								list.reload();
							}else{
							list.groupStore.clearGroupNumbers(list.groupList.get(list.selectedGroup).name);
							list.groupStore.deleteGroup(list.groupList.get(list.selectedGroup).name);
							list.expandedGroup=-1;
							list.reload();
							}
					break;
			}
			// The confirm dialog is dismissed whatever pendingAction held, including values other
			// than 1 and 2.
			list.confirmDialog.dismiss();
			break;
			/**
			 * 点击取消按钮执行的操作
			 */
		case R.id.confirmno:
			list.confirmDialog.dismiss();
			break;
			/*
			 * 点击确定按钮
			 * 新建分组，并加入第一个组的成员
			 * */
		case R.id.yestosave:
			// A blank or whitespace-only name shows a notice and keeps the save dialog open.
			if(list.saveNameEdit.getText().toString().trim()==null||list.saveNameEdit.getText().toString().trim().equals("")){
				Toast.makeText(list, R.string.groupnamenotnull, Toast.LENGTH_LONG).show();
		}else{
			// Names are compared untrimmed and case-sensitively, so "Work " and "Work" count as
			// different.
			String[] rename_name = list.groupStore.getAllNames();
			boolean namefalg=false;
			if(rename_name!=null&&rename_name.length>0){
				for(int i=0;i<rename_name.length;i++){
					if(rename_name[i]!=null&&rename_name[i].equals(list.saveNameEdit.getText().toString())){
						namefalg=true;
						break;
					}
				}
			}
			if(!namefalg){
				if(list.saveNameEdit.getText().toString()!=null){
					list.groupStore.addGroup(list.saveNameEdit.getText().toString());
					// The new group gets the members of groupList's first entry; if that group is
					// empty, the group is still created but this reload and refreshGroups are
					// skipped.
					String[] memberIds=list.groupStore.getNumbersByGroup(list.groupList.get(0).name);
					if(memberIds!=null&&memberIds.length>0){
						list.groupStore.addMissingNumbers(memberIds, list.saveNameEdit.getText().toString());
						list.reload();
						list.refreshGroups();
					}
				}
				
			}else{
				// A duplicate name shows a notice, and the dialog still closes below.
				Toast.makeText(list, list.getString(R.string.this_group_name_aready_exists_please_rename), Toast.LENGTH_LONG).show();
			}
			list.saveDialog.dismiss();
			// The reload runs after every non-blank save attempt, whether the name was added or
			// rejected.
			list.reload();
			
		}
			break;
			/*
			 * 点击取消按钮
			 * */
		case R.id.notosave:
			list.saveDialog.dismiss();
			break;
		}

	}

}
