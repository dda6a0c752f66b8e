/*
 * Click handler that flips the selected flag of one groupList entry, using the clicked view's id
 * as the index, so each toggle view's id must equal its row position.
 */
package com.miriren.contacts.groups;

import android.view.View;

final class CheckToggleListener implements View.OnClickListener {

	CheckToggleListener(HGroupACT par) {
		activity = par;
	}

	private HGroupACT activity;

	@Override
	public final void onClick(View view) {
		Integer tag = (Integer) view.getId();
		if(activity.groupList.get(tag).selected)
			activity.groupList.get(tag).selected = false;
		else
			activity.groupList.get(tag).selected = true;
	}
}
