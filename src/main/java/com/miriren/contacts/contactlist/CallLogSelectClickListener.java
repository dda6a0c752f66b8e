/*
 * Stores the tapped row's position in activity.selectedIndex for later actions; the click does
 * nothing else.
 */
package com.miriren.contacts.contactlist;

import android.view.View;
import android.widget.AdapterView;

final class CallLogSelectClickListener implements AdapterView.OnItemClickListener {
	private HOneCallLogACT activity;
	
	 CallLogSelectClickListener(HOneCallLogACT activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedIndex = position;
		return;
	}
}
