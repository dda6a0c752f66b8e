/*
 * Handles the OK button of the group name dialog in the expandable list, doing a rename or a
 * create according to list.isNewGroup. A blank name shows a notice. Otherwise the typed name is
 * checked against every stored name: a clash shows a notice, and a new name renames or adds the
 * group, then reloads the list.
 */
package com.miriren.contacts.groups;

import android.content.DialogInterface;
import android.widget.Toast;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

/**
 * 群组重命名，和新建群组
 */
final class GroupNameSaveListener implements DialogInterface.OnClickListener {

	private HgroupExpandList list;
	
	GroupNameSaveListener(HgroupExpandList list){
		this.list = list;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (list.groupNameEdit.getText().toString().trim().equals("")) {
			Toast.makeText(list, R.string.groupnamenotnull, Toast.LENGTH_LONG).show();
		} else {
			/*
			 * 检查组名是否已存在
			 */
			boolean namefalg=false;
			String[] rename_name = list.groupStore.getAllNames();
			
			// The rename path returns at its end, so the create code below runs only for new
			// groups.
			if(!list.isNewGroup){
				/*
				 * 如果为重命名
				 * */
				rename_name = list.groupStore.getAllNames();
				// Renaming to the group's own current name counts as a clash, since that name is
				// among the stored names.
				for(int i=0;i<rename_name.length;i++){
					if(rename_name[i]!=null&&rename_name[i].equals(list.groupNameEdit.getText().toString())){
						namefalg=true;
						break;
					}
				}
				if(!namefalg){
					// selectedGroupName must hold the old name by the time this dialog is
					// confirmed.
					list.groupStore.renameGroup(list.selectedGroupName,list.groupNameEdit.getText().toString());
					FileLogger.logDebug("HgroupExpandList","ReName Success!!!!!!!"+list.selectedGroupName+"-------"+list.groupNameEdit.getText().toString());
					list.reload();
				}else{
					Toast.makeText(list, list.getString(R.string.this_group_name_aready_exists_please_rename), Toast.LENGTH_LONG).show();
				}
				return;
			}
			
			
			if(rename_name!=null&&rename_name.length>0){
				for(int i=0;i<rename_name.length;i++){
					if(rename_name[i]!=null&&rename_name[i].equals(list.groupNameEdit.getText().toString())){
						namefalg=true;
						break;
					}
				}
			}
			if(!namefalg){
				if(list.groupNameEdit.getText().toString()!=null){
					// The blank check trims, but the untrimmed text is stored, so "  Work" is
					// saved with its spaces.
					list.groupStore.addGroup(list.groupNameEdit.getText().toString());
					// The remembered expanded index is cleared before the reload.
					list.expandedGroup=-1;
					list.reload();
					list.refreshGroups();
			}
			}else{
				Toast.makeText(list, list.getString(R.string.this_group_name_aready_exists_please_rename), Toast.LENGTH_LONG).show();
			}
	 }
	}
}
