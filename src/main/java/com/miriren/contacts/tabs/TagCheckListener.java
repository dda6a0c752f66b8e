/*
 * Keeps the adapter's checkedItems in step with check boxes tagged with a UserProfile: checking
 * adds the profile once and also appends it to tempList, while unchecking removes it from
 * checkedItems only, so checking again after an uncheck adds it to tempList a second time.
 */
package com.miriren.contacts.tabs;

import android.widget.CompoundButton;

import com.miriren.android.model.UserProfile;

final class TagCheckListener implements CompoundButton.OnCheckedChangeListener {
	private ContactListAdapter listAdapter;

	TagCheckListener(ContactListAdapter listAdapter) {
		this.listAdapter = listAdapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (!listAdapter.checkedItems
					.contains((UserProfile) buttonView.getTag())) {
				listAdapter.checkedItems.add((UserProfile) buttonView.getTag());
				listAdapter.tempList.add(buttonView.getTag());
			}
		} else
			listAdapter.checkedItems.remove((UserProfile) buttonView.getTag());
	}

}
