package com.miriren.contacts.contactlist;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the avatar and label views for one RingToneListAdapter row.
 */
public final class ViewHolder {

	private RingToneListAdapter owner;
	ImageView avatar;
	TextView label;
	
	public ViewHolder(RingToneListAdapter adapter) {
		owner = adapter;
	}
	
	
}
