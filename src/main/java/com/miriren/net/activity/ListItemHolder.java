/*
 * Holder for one ring list row's views and context, filled in by the list adapter. refresh redraws
 * the whole list through the activity's listAdapter rather than only this row.
 */
package com.miriren.net.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.android.location.FileLogger;

public final class ListItemHolder {

	private HRingtoneListActivity activity;

	public ListItemHolder(HRingtoneListActivity activity) {
		this.activity = activity;
	}

	TextView titleView;

	ImageView iconView;

	ImageView statusView;

	public Context context;

	public ImageView coverView;

	public final void refresh() {
		FileLogger.logDebug("HRingtoneListActivity", "ref");
		this.activity.listAdapter.notifyDataSetChanged();
	}
}
