/*
 * Click handler that redraws the edit screen's contact list from its adapter's current data,
 * reloading nothing.
 */
package com.miriren.contacts.groups;

import android.view.View;

/*
 * 
 * 刷新联系人列表
 * 
 * */
final class ListRefreshClickListener implements View.OnClickListener {

	private HGroupEditACT activity;

	ListRefreshClickListener(HGroupEditACT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.adapter.notifyDataSetChanged();
	}

}
