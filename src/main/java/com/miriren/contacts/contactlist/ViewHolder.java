package com.miriren.contacts.contactlist;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the avatar and label views for one IconListAdapter row.
 */
public final class ViewHolder {

	private IconListAdapter owner;
	ImageView avatar;
	TextView label;
	
	public ViewHolder(IconListAdapter adapter) {
		owner = adapter;
	}
	
	
}
