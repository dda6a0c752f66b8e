package com.miriren.contacts.contactlist;

import android.text.Editable;
import android.text.TextWatcher;

import com.miriren.contacts.tabs.ContactListAdapter;

final class SearchTextWatcher implements TextWatcher {

	SearchTextWatcher(HSearchACT act){
		activity = act;
	}
	@Override
	public final void afterTextChanged(Editable str) {
	}

	@Override
	public final void beforeTextChanged(CharSequence str, int start, int count,
			int after) {

	}

	@Override
	public final void onTextChanged(CharSequence str, int start, int before,
			int count) {
		// The adapter is rebuilt from the filtered contacts on every keystroke. Filtering must
		// finish first so the new adapter sees the result.
		activity.filterContacts(activity.searchInput.getText().toString());
		activity.contactAdapter = new ContactListAdapter(activity,
				activity.contacts, 2, activity.hdcManager.getAccount(), null);
		activity.listView.setAdapter(activity.contactAdapter);
	}
	private HSearchACT activity;

}
