/*
 * Feeds the ringtone list from the activity's songNames, so row positions line up with the index
 * keys in songUris; getItemId returns the position itself.
 */
package com.miriren.contacts.contactlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.contacts.R;

public final class RingToneListAdapter extends BaseAdapter {
	private HSystemInRingToneACT activity;

	public RingToneListAdapter(HSystemInRingToneACT activity) {
		this.activity = activity;
	}

	public final int getCount() {
		return activity.songNames.size();
	}

	public final Object getItem(int position) {
		return activity.songNames.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView,
			ViewGroup parent) {
		View listView = convertView;
		ViewHolder holder;
		// Each row view is inflated once and reused. The holder for its icon and label is stored
		// as the view's tag and read back when the row is recycled.
		if (convertView == null) {
			holder = new ViewHolder(this);
			listView = LayoutInflater.from(activity.getApplicationContext())
					.inflate(R.layout.filelist, null);

			holder.avatar = ((ImageView) listView.findViewById(R.id.iv));
			holder.label = ((TextView) listView.findViewById(R.id.tv));
			listView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every row gets the same icon, and the label is set on every call because a recycled row
		// still shows its old name.
		holder.avatar.setImageResource(R.drawable.ringlocal);
		holder.label.setText((CharSequence) activity.songNames.get(position));

		return listView;
	}
}
