/*
 * Holds the icon and label views of one file list row so FileListAdapter can rebind a recycled row
 * without searching its children.
 */
package com.miriren.android.view;

import android.widget.ImageView;
import android.widget.TextView;

public final class FileListViewHolder {

	ImageView icon;
	TextView label;
	
	private FileListAdapter adapter;
	
	public FileListViewHolder (FileListAdapter adapter) {
		this.adapter = adapter;
	}
}
