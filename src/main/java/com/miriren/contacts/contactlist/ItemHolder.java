/*
 * Holds the icon and the number, time and duration text views of one list row, together with the
 * SystemInfoAdapter it was made for.
 */
package com.miriren.contacts.contactlist;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 条目视图持有类
 * 
 *
 */
public final class ItemHolder {

	private SystemInfoAdapter owner = null;
	
	ImageView icon = null;
	TextView numberText = null;
	TextView timeText = null;
	TextView durationText = null;
	
	public ItemHolder(SystemInfoAdapter owner) {
		this.owner = owner;
	}
}
