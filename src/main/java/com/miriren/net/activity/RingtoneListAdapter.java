/*
 * Adapts one of two activity lists to the rings row layout: subChannels while showSongs is set,
 * ringList otherwise, with getCount, getItem and getView all reading the flag at call time. Rows
 * are recycled through a ListItemHolder stored as the view's tag. Channel rows start an
 * ImageLoadTask on the row, while ring rows show a marker when the file is already in
 * /sdcard/ringtones/.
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
import com.miriren.contacts.xml.ImageLoadTask;
import com.miriren.net.session.Channel;
import com.miriren.net.session.DownloadItem;

/**
 * 铃声列表适配器
 * 
 */
public final class RingtoneListAdapter extends BaseAdapter {

	private HRingtoneListActivity activity;
	private LayoutInflater inflater;
	private Context context;

	public RingtoneListAdapter(HRingtoneListActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		if (activity.showSongs) {
			// A null list counts as empty, so the view shows no rows.
			return activity.subChannels == null ? 0 : activity.subChannels.size();
		}
		return activity.ringList == null ? 0 : activity.ringList.size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.showSongs ? activity.subChannels.get(position) : activity.ringList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ListItemHolder listHolder;
		if (convertView == null) {
			view = inflater.inflate(R.layout.rings, parent, false);
			listHolder = new ListItemHolder(activity);
			listHolder.titleView = (TextView) view.findViewById(R.id.ringname);
			listHolder.iconView = (ImageView) view.findViewById(R.id.ismember);
			listHolder.statusView = (ImageView) view.findViewById(R.id.dw);
			listHolder.coverView = (ImageView) view.findViewById(R.id.ringIV);
			view.setTag(listHolder);
		} else {
			view = convertView;
			listHolder = (ListItemHolder) view.getTag();
			// A recycled view may still show the marker from its earlier row, so it is hidden here
			// and shown again only when the file exists.
			listHolder.statusView.setVisibility(View.GONE);
		}
		String name;
		String id;
		if (activity.showSongs) {
			Channel channel = (Channel) activity.subChannels.get(position);
			name = channel.name;
			id = channel.id;
			// The channel is set as the cover view's tag, and the holder gets a context, before
			// the task runs on the row view.
			listHolder.coverView.setTag(channel);
			listHolder.context = activity;
			try {
				new ImageLoadTask().execute(new View[] { view });
			} catch (Exception e) {
				FileLogger.logError("HRingtoneListActivity", "getImage Failure:" + e.getMessage());
				activity.handler.sendEmptyMessage(5);
			}
		} else {
			DownloadItem downloadItem = (DownloadItem) activity.ringList.get(position);
			name = downloadItem.getLabel();
			// The extension is the text after the last dot of the url, e.g. "a/b.mp3" gives "mp3";
			// a url with no dot yields the whole url, since lastIndexOf returns -1.
			String extend = downloadItem.url.substring(downloadItem.url.lastIndexOf(".") + 1);
			id = downloadItem.id;
			if (ContactUtils.fileExists("/sdcard/ringtones/", name + "." + extend)) {
				listHolder.statusView.setVisibility(View.VISIBLE);
				listHolder.statusView.setBackgroundResource(R.drawable.dw);
			}
			System.gc();
		}
		listHolder.titleView.setText(name);
		// Ids longer than five characters with 'P' at index 4 get the mm background; any other id
		// is cleared with resource 0, so recycled rows lose it.
		if (id.length() > 5 && id.charAt(4) == 'P') {
			listHolder.iconView.setBackgroundResource(R.drawable.mm);
		} else {
			listHolder.iconView.setBackgroundResource(0);
		}
		return view;
	}
}
