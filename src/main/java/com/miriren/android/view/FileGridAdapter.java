/*
 * Adapter that renders HFileTreeImageGridView's shared files list as grid cells. Directories get
 * the dir drawable, and other files get a thumbnail decoded by the grid's loadThumbnail.
 */
package com.miriren.android.view;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.contacts.R;

import java.io.File;

final class FileGridAdapter extends BaseAdapter {

	private HFileTreeImageGridView grid;
	
	FileGridAdapter(HFileTreeImageGridView files){
		this.grid = files;
	}
	
	@Override
	public int getCount() {
		return grid.files.size();
	}

	@Override
	public Object getItem(int arg0) {
		return grid.files.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids are only stable until the files list is reloaded.
		return arg0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		File f = (File) grid.files.get(arg0);
		GridViewHolder holder;
		// Inflates a new cell only when no recycled view is offered, and caches its icon and label
		// views in a GridViewHolder tag so later binds skip the findViewById lookups.
		if (arg1 == null) {
			holder = new GridViewHolder(this);
			arg1 = LayoutInflater.from(grid.context).inflate(R.layout.file_image_grid, null);
			holder.icon = (ImageView)arg1.findViewById(R.id.iv);
			holder.label = (TextView)arg1.findViewById(R.id.tv);
			arg1.setTag(holder);
		} else {
			holder = (GridViewHolder)arg1.getTag();
		}
		if(f.isDirectory()){
			holder.icon.setImageResource(R.drawable.dir);
		}else {
			String filePath = f.getAbsolutePath();
			// The thumbnail is decoded again on every bind, with no caching in this class. A null
			// result from loadThumbnail leaves the cell without an image.
			Bitmap bm = grid.loadThumbnail(filePath);
			holder.icon.setImageBitmap(bm);
			holder.icon.setPadding(8, 8, 8, 8);
		}
		holder.label.setText(f.getName());
		return arg1;
	}

}
