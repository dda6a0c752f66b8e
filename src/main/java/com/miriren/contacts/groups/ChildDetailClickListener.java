/*
 * Opens the contact detail screen for a child row: it whitens the row icon, looks the child up by
 * nickname in contactList, and starts HContactDetailACT for a result with request code 4.
 */
package com.miriren.contacts.groups;

import android.content.Intent;
import android.view.View;

import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;
import com.miriren.contacts.contactlist.HContactDetailACT;
import com.miriren.contacts.xml.NumberUtils;

import java.util.Iterator;

final class ChildDetailClickListener implements View.OnClickListener {
    private GroupExpandAdapter adapter;
	ChildDetailClickListener(GroupExpandAdapter par,ChildViewHolder viewholder,String string) {
		adapter = par;
		holder = viewholder;
		name = string;
	}

	private final ChildViewHolder holder;
	private final String name;

	@Override
	public final void onClick(View view) {
		holder.icon.setBackgroundResource(R.drawable.point_white);
		Intent intent = new Intent(adapter.activity,
				HContactDetailACT.class);
		Iterator<UserProfile> iterator = adapter.activity.contactList.iterator();
		int index = 0;
		int contactId = 0;

		// Linear search where index counts the entries passed, so a match at position 1 of [A, B,
		// C] gives index 1; no match leaves contactId at 0 and index equal to the list size, here
		// 3.
		do {
			if (!iterator.hasNext())
				break;
			UserProfile contact = iterator.next();
			if (NumberUtils.equalsTrimmed(
					contact.getNickname(), name)) {
				contactId = contact.getContactId();
				break;
			}
			index++;

		} while (true);
		intent.putExtra("contactid", contactId);
		intent.putExtra("index", index);
		adapter.activity.startActivityForResult(intent, 4);
		
	}
}
