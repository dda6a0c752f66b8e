/*
 * Click handler that makes the edit screen's member list adapter redraw its rows from the data it
 * already holds.
 */
package com.miriren.contacts.groups;

import android.view.View;

/**
 * 点击后刷新列表
 */
final class AdapterRefreshClickListener implements View.OnClickListener {

	private HGroupEditACT activity;

	AdapterRefreshClickListener(HGroupEditACT activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.adapter.notifyDataSetChanged();
	}

}
