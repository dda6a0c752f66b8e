/*
 * Holds the views of one grid cell, plus a context and the owning activity, so that ImageLoadTask
 * can reach them from the cell view's tag.
 */
package com.miriren.net.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Image ItemViewHolder
 */
public  final class ItemViewHolder {
	ImageView thumbView;
	TextView nameText;
	ImageView downloadIcon;
	ImageView memberIcon;
	Context context;
	final HimgGridActivity activity;
	public ItemViewHolder(HimgGridActivity mHbaseActivity) {
		this.activity = mHbaseActivity;
	}
}
