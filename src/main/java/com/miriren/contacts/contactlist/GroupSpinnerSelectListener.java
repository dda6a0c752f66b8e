/*
 * Adds the contact to an existing group when one is picked from the spinner. It shows a progress
 * dialog and starts AddToGroupThread with the chosen group name.
 */
package com.miriren.contacts.contactlist;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import com.miriren.contacts.R;

final class GroupSpinnerSelectListener implements AdapterView.OnItemSelectedListener {

	GroupSpinnerSelectListener(final HContactDetailACT act){
		activity = act;
	}
	
	@Override
	public final void onItemSelected(AdapterView arg0, View arg1, int arg2,
			long arg3) {
		int pos = arg2;
		// Position 0 does nothing; position n maps to groupNames[n-1], so position 2 picks
		// groupNames[1].
		if(pos>0){
			String groupName = activity.groupNames[pos-1];
			activity.progressDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.plloading), true);
			new AddToGroupThread(this,groupName).start();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView arg0) {
		
	}
	/**
	 * Package-visible; this listener itself is passed to AddToGroupThread.
	 */
	final HContactDetailACT activity;
}
