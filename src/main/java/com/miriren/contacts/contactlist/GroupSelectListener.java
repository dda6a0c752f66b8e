/*
 * Loads the contacts of the group picked in a spinner.
 */
package com.miriren.contacts.contactlist;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.miriren.contacts.R;

/**
 * 组选择监听器
 */
final class GroupSelectListener implements AdapterView.OnItemSelectedListener {

	final HListACT activity;
	
	GroupSelectListener(HListACT activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is not a group, so selecting it does nothing. Position 3 maps to
		// groupNames[2].
		if (position > 0) {
			String groupName = this.activity.groupNames[position - 1];
			
			this.activity.progressDialog3 = ProgressDialog.show(this.activity, 
					null, this.activity.getResources().getString(R.string.plloading), true);
			
			// The loading dialog is stored in progressDialog3 before the search thread starts.
			new SearchKeywordThread(this, groupName).start();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
