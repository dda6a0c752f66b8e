/*
 * Handles the add-group button: it reads the name typed into the host's group name field, shows a
 * toast and stops when the name is empty, and searches the host's first groupCount group names for
 * an exact match. A new name opens an indeterminate loading dialog and starts a SearchTextThread,
 * which is given this listener. A name already in the list shows a different toast instead.
 */
package com.miriren.contacts.contactlist;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.miriren.contacts.R;

/**
 * 添加分组监听器
 * 
 *
 */
final class AddGroupClickListener implements View.OnClickListener {

	final HListACT activity;
	
	AddGroupClickListener(HListACT activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {		
		if (this.activity.groupNameInput.getText().toString() == null 
				|| this.activity.groupNameInput.getText().toString().equals("")) {
			Toast.makeText(this.activity, 
					this.activity.getResources().getString(R.string.groupnamenotnull), Toast.LENGTH_SHORT).show();
			
			return;
		}
		
		boolean isGroupNameExists = false;
		
		// Only indices below groupCount are checked, and null slots are skipped, so an array
		// longer than the count is fine.
		for (int i = 0; i < this.activity.groupCount; i++) {
			if (this.activity.groupNames[i] != null && 
					this.activity.groupNames[i].equals(this.activity.groupNameInput.getText().toString())) {
				isGroupNameExists = true;
				
				break;
			}
		}
		
		// 是否已经存在这个分组名
		if (!isGroupNameExists) {
			// The dialog is stored on the activity in progressDialog3.
			this.activity.progressDialog3 = 
				ProgressDialog.show(this.activity, null, this.activity.getResources().getString(R.string.plloading), true);
			
			Thread searchText = new SearchTextThread(this);
			
			searchText.start();
		} else {
			Toast.makeText(this.activity, 
					this.activity.getResources().getString(R.string.info4), Toast.LENGTH_SHORT).show();
		}
	}

}
