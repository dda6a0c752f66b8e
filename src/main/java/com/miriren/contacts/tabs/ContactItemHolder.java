package com.miriren.contacts.tabs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * View cache for one contact list row.
 */
final class ContactItemHolder{
	View rootView;
	ImageView avatarView;
	TextView nameView;
	TextView subtitleView;
	public String key;
	TextView timeView;
	TextView countView;
	ImageView arrowView;
	CheckBox checkBox;
}
