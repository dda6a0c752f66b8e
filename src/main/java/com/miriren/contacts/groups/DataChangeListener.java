/*
 * Refresh callback that resets the expandable list's state fields and redraws it when group
 * members change.
 */
package com.miriren.contacts.groups;

import com.miriren.contacts.main.RefreshCallback;

/**
 * 监听组成员变动
 */
final class DataChangeListener implements RefreshCallback {

	private HgroupExpandList list;

	DataChangeListener(HgroupExpandList list) {
		this.list = list;
	}

	@Override
	public final void refresh() {
		// listState is static, so this reset reaches every HgroupExpandList instance.
		HgroupExpandList.listState = 0;
		list.action = 1;
		list.adapter.notifyDataSetChanged();
	}

}
