/*
 * Adapter for the grid of items in HimgGridActivity: each cell shows a name, a member mark for ids
 * starting with P or p, and a thumbnail. Thumbnails already on disk are loaded while binding;
 * missing ones get a placeholder and a background task started with the cell's view. The item list
 * lives in the activity and is read on each call.
 */
package com.miriren.net.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.net.session.UpdateItem;

public final class ImageAdapter extends BaseAdapter {
	private Context context;

	private HimgGridActivity activity;

	private LayoutInflater inf;

	public ImageAdapter(final HimgGridActivity activity, final Context c) {
		this.activity = activity;
		FileLogger.logDebug("HimgGridActivity", "ImageAdapter");
		this.context = c;

		this.inf = LayoutInflater.from(this.context);
	}


	public final int getCount() {
		return activity.items.size();
	}

	/**
	 * Returns the position itself, boxed, not the entry in activity.items.
	 */
	public final Object getItem(final int position) {
		return position;
	}

	public final long getItemId(final int position) {
		return position;
	}

	public final View getView(final int index, View convertView,ViewGroup parent) {
		View view=null;
		ItemViewHolder holder=null;
		
		// A recycled convertView already carries its ItemViewHolder as tag, so inflating and the
		// findViewById lookups happen only for new cells.
		if (convertView == null) {
			view = this.inf.inflate(R.layout.grid, null);

			holder = new ItemViewHolder(activity);
			holder.thumbView = (ImageView) view.findViewById(R.id.grid_img);
			holder.nameText = (TextView) view.findViewById(R.id.grid_view);
			holder.downloadIcon = (ImageView) view.findViewById(R.id.isdown);
			holder.memberIcon = (ImageView) view.findViewById(R.id.ismember);
			holder.context = activity;

			view.setTag(holder);
		} else {
			 view = convertView;
			 holder = (ItemViewHolder) view.getTag();
		}

		// Both overlay icons are cleared on every bind because a recycled cell still shows the
		// previous item's images, and the member mark below is only ever set, never cleared.
		holder.memberIcon.setImageBitmap(null);
		holder.downloadIcon.setImageBitmap(null);

		final UpdateItem bean = (UpdateItem) activity.items.get(index);
		holder.nameText.setText(bean.name);
		holder.thumbView.setTag(bean);

		// ids starting with "P" mark member-only icons
		if (bean.id.startsWith("P") || bean.id.startsWith("p")) {
			
			holder.memberIcon.setImageResource(R.drawable.mm);
		}

		if (!ContactUtils.thumbFileExists(bean.id)) {
			holder.thumbView.setImageResource(R.drawable.not_login_icon);

			try {

				HanimeRingTask task = new HanimeRingTask(this);
				task.execute(new View[]{view});
			} catch (Exception e) {
				FileLogger.logInfo("miriren","Canvas mImage task call exception...");

				e.printStackTrace();
			}
		} else {
			// This file load runs synchronously on the UI thread during getView.
			holder.thumbView.setImageBitmap(ContactUtils.loadPhotoBySize(
					bean.id, 1));
		}

		return view;
	}

}
