package com.miriren.contacts.groups;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the views of one member row of GroupExpandAdapter.
 */
final class ChildViewHolder {

	ChildViewHolder(GroupExpandAdapter par) {
		adapter = par;
	}

	private GroupExpandAdapter adapter;

	RelativeLayout layout;
	ImageView icon;
	TextView nameText;
	ImageView callIcon;
}
