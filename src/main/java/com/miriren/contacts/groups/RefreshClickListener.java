/*
 * Click handler for the new-group button: it switches the name dialog to create mode, then shows
 * it.
 */
package com.miriren.contacts.groups;

import android.view.View;

//点击新建分组
final class RefreshClickListener implements View.OnClickListener {

	private HgroupExpandList list;

	RefreshClickListener(HgroupExpandList list) {
		this.list = list;
	}

	@Override
	public final void onClick(View v) {
		list.isNewGroup=true;
		list.showGroupNameDialog();

	}

}
