package com.miriren.contacts.groups;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press opens the group menu and is consumed, so the item click does not also fire.
 */
final class GroupLongClickListener implements AdapterView.OnItemLongClickListener {

	GroupLongClickListener(HGroupACT par) {
		activity = par;
	}

	private HGroupACT activity;

	@Override
	public final boolean onItemLongClick(AdapterView<?> adapterview, View view,
			int position, long l) {
		activity.showGroupMenu(position);
		return true;
	}
}
