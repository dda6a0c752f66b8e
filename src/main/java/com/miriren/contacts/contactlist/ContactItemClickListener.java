package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 联系人列表项单击事件
 * 
 */
final class ContactItemClickListener implements AdapterView.OnItemClickListener {

	private HContactListACT activity;
	
	ContactItemClickListener(HContactListACT act){
		this.activity=act;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(activity,
				HContactDetailACT.class);
		// getContactId() carries the contact id, and request code 4 tells the detail result apart from
		// the add result, which uses 3.
		intent.putExtra("contactid", activity.contacts.get(position).getContactId());
		intent.putExtra("index", position);
		activity.startActivityForResult(intent, 4);

	}

}
