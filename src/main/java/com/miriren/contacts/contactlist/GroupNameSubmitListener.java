/*
 * Checks a new group name typed on HContactDetailACT before creating the group. An empty name, or
 * a name already in groupNames, gets a toast. Otherwise a progress dialog is shown and
 * SaveGroupThread does the work in the background.
 */
package com.miriren.contacts.contactlist;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.miriren.contacts.R;

final class GroupNameSubmitListener implements android.view.View.OnClickListener {

	GroupNameSubmitListener(final HContactDetailACT act){
		activity = act;
	}
	@Override
	public final void onClick(View arg0) {
		if(activity.groupNameInput.getText().toString()==null||activity.groupNameInput.getText().toString().equals("")){
			Toast.makeText(activity, activity.getResources().getString(R.string.groupnamenotnull), 0).show();
		}else{
			boolean same = false;
			// Only the first groupCount entries are checked and null entries are skipped; the
			// match is case-sensitive, so "Work" and "work" count as different.
			for(int i=0;i<activity.groupCount;i++){
				if(activity.groupNames[i]!=null&&activity.groupNames[i].equals(activity.groupNameInput.getText().toString())){
					same = true;
					break;
				}
			}
			if(!same){
				activity.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.plloading), true);
			    new SaveGroupThread(this).start();
			}else{
				Toast.makeText(activity, activity.getResources().getString(R.string.info4), 0).show();
			}
		}
	}
	/**
	 * Package-visible because this listener itself is handed to SaveGroupThread, which reaches the
	 * activity through it.
	 */
	final HContactDetailACT activity;
}
