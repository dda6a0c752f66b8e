/*
 * Opens HContactDetailACT for a tapped search result, passing the contact id and the row position,
 * and starts it for a result with request code 4.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miriren.android.model.UserProfile;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {

	SearchItemClickListener(HSearchACT act){
		activity = act;
	}
	
	@Override
	public final void onItemClick(AdapterView arg0, View arg1, int arg2,
			long arg3) {
		Intent intent = new Intent(activity,
				HContactDetailACT.class);
		// arg2 indexes activity.contacts directly, so that list must match the adapter's rows.
		UserProfile user = activity.contacts.get(arg2);
		// The "contactid" extra carries the value of getContactId().
		intent.putExtra("contactid", user
				.getContactId());// 传递联系人Id
		// "index" carries the tapped row position within contacts.
		intent.putExtra("index",arg2);
		activity.startActivityForResult(intent, 4);
	}
	private HSearchACT activity;

}
