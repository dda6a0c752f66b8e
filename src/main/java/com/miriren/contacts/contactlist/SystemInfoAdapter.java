/*
 * Supplies the personal detail screen's info list from the activity's sysInfoItems, reading that
 * list on every call instead of keeping its own. Each row is either a divider or an item. Dividers
 * are inflated from the splitter layout and cannot be clicked or focused. Items show the date,
 * title and content, with an icon chosen by type and a background that marks unread entries.
 */
package com.miriren.contacts.contactlist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

/**
 * 个人详细信息，资料库适配器
 * 
 */
final class SystemInfoAdapter extends BaseAdapter {

	private HSelfDetailACT activity;

	SystemInfoAdapter(HSelfDetailACT activity) {
		this.activity = activity;
	}

	/**
	 * The count follows the size of the activity's list each time it is asked.
	 */
	public final int getCount() {
		FileLogger.logInfo("miriren", "sysInfoList.size() = "+activity.sysInfoItems.size());
		return activity.sysInfoItems.size();
	}

	public final Object getItem(int position) {
		return activity.sysInfoItems.get(position);
	}

	/**
	 * The position serves as the id, so ids change when items move.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated for every row and convertView is never reused, so the two row
		// layouts cannot mix.
		View v = null;
		if (!activity.sysInfoItems.get(position).isDivider) {
			// ItemHolder's timeText, durationText and numberText hold the date, title and content.
			ItemHolder holder = new ItemHolder(this);
			v = LayoutInflater.from(activity.getApplicationContext()).inflate(
					R.layout.list_system_info_item_texts, null);
			holder.timeText = (TextView) v
					.findViewById(R.id.item_date_text);
			holder.durationText = (TextView) v
					.findViewById(R.id.item_title_text);
			holder.numberText = (TextView) v
					.findViewById(R.id.item_content_text);
			holder.icon = (ImageView) v.findViewById(R.id.sysinfo_type_photo);
			holder.timeText.setText(activity.sysInfoItems.get(position).date);
			holder.durationText.setText(activity.sysInfoItems.get(position).title);
			holder.numberText.setText(activity.sysInfoItems.get(position).content);
			
			String type = activity.sysInfoItems.get(position).type;
			// Types other than "0" to "3" keep the layout's own icon.
			if(type.equals("0")){
				holder.icon.setImageResource(R.drawable.sysinfo_type0);
			}else if(type.equals("1")){
				holder.icon.setImageResource(R.drawable.sysinfo_type1);
			}else if(type.equals("2")){
				holder.icon.setImageResource(R.drawable.sysinfo_type2);
			}else if(type.equals("3")){
				holder.icon.setImageResource(R.drawable.sysinfo_type3);
			}
			
			v.setTag(holder);
			String sysTtemContent = activity.sysInfoItems.get(position).title;
			FileLogger.logInfo("miriren","sysTtemContent = "+sysTtemContent);
			// Unread items get the bg4 selector and read items get bg3.
			if(activity.sysInfoItems.get(position).highlighted){   //说明是未读
				v.setBackgroundResource(R.drawable.hlist_selector_bg4);
				
			}else {
			
				v.setBackgroundResource(R.drawable.hlist_selector_bg3);
				
			}
		} else {
			// Divider rows use ContactRowHolder: avatarImage holds the splitter image and nameText
			// the divider text.
			ContactRowHolder holder = new ContactRowHolder(this);
			v = LayoutInflater.from(activity.getApplicationContext()).inflate(
					R.layout.list_system_info_spliter_item, null);
			holder.avatarImage = (ImageView) v
					.findViewById(R.id.spliter_background);
			holder.nameText = (TextView) v.findViewById(R.id.spliter_text);

			holder.avatarImage.setImageResource(R.drawable.sysinfo_item_spliter);
			holder.avatarImage.setBackgroundColor(Color.TRANSPARENT);
			holder.avatarImage.setFocusable(false);
			holder.nameText.setText(activity.sysInfoItems.get(position).dividerText);
			v.setTag(holder);
			v.setBackgroundColor(Color.TRANSPARENT);
			// With focus and clicks turned off, divider rows do not respond as list items.
			v.setFocusable(false);
			v.setClickable(false);
		}

		return v;

	}
}
