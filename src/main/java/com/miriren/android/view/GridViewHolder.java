/*
 * Holds the icon and label views of one grid cell so FileGridAdapter can rebind a recycled cell
 * cheaply.
 */
package com.miriren.android.view;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridViewHolder {

	ImageView icon;
	TextView label;
	
	private FileGridAdapter adapter;
	
	public GridViewHolder (FileGridAdapter adapter) {
		this.adapter = adapter;
	}
}
