/*
 * Adapter that renders HFileTreeListView's shared files list as rows. Each row shows the name plus
 * the view's folder icon or file icon, chosen by whether the entry is a directory.
 */
package com.miriren.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.contacts.R;

import java.io.File;

final class FileListAdapter extends BaseAdapter {

	private HFileTreeListView listView;
	
	FileListAdapter(HFileTreeListView listView){
		this.listView = listView;
	}
	
	@Override
	public int getCount() {
		return listView.files.size();
	}

	@Override
	public Object getItem(int arg0) {
		return listView.files.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids only hold until loadFiles refills the list.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		File f = (File) listView.files.get(arg0);
		FileListViewHolder holder;
		// Inflates a row only when no recycled view is offered, and keeps its icon and label in a
		// FileListViewHolder tag for reuse.
		if (arg1 == null) {
			holder = new FileListViewHolder(this);
			arg1 = LayoutInflater.from(listView.context).inflate(R.layout.filelist, null);
			holder.icon = (ImageView)arg1.findViewById(R.id.iv);
			holder.label = (TextView)arg1.findViewById(R.id.tv);
			arg1.setTag(holder);
		} else {
			holder = (FileListViewHolder)arg1.getTag();
		}
		// The icon resources come from the list view's styled attributes, so both default to
		// R.drawable.icon when unset.
		if(f.isDirectory()){
			holder.icon.setImageResource(listView.folderIconResId);
		}else {
			holder.icon.setImageResource(listView.fileIconResId);
		}
		holder.label.setText(f.getName());
		return arg1;
	}

}
