/*
 * Expandable-list adapter for HgroupExpandList that reads groups from the activity's groupList and
 * the children of each group from childList at the same index, so the two lists must stay aligned.
 * Group rows show a name and count plus a button whose label depends on groupMode, and child rows
 * show a nickname and an icon chosen by childMode. Each bind attaches fresh click listeners that
 * carry the row's position, so a recycled view acts on the row it now shows.
 */
package com.miriren.contacts.groups;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miriren.android.location.ContactUtils;
import com.miriren.contacts.R;

    public final class GroupExpandAdapter extends BaseExpandableListAdapter {

	public GroupExpandAdapter(HgroupExpandList par) {
		activity = par;
	}

	/**
	 * Owning activity; all data and mode state are read from it on each call rather than kept in
	 * the adapter.
	 */
	final HgroupExpandList activity;

	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return activity.childList.get(groupPosition).get(childPosition);
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition) {
		// Child ids are the positions themselves, as getGroupId also returns.
		return childPosition;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder = null;
		// A view is inflated and its subviews looked up only when it is new; a recycled view
		// reuses the holder stored in its tag.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.groupsexpand_item, null);
			childViewHolder = new ChildViewHolder(this);
			childViewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.contackLY);
			childViewHolder.icon = (ImageView) convertView
					.findViewById(R.id.img);
			childViewHolder.nameText = (TextView) convertView
					.findViewById(R.id.name);
			childViewHolder.callIcon = (ImageView) convertView
					.findViewById(R.id.call);
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		// The dot icon is shown only when ContactUtils.isSettingDisabled returns true for the
		// activity.
		if (ContactUtils.isSettingDisabled(activity)) {

			childViewHolder.icon.setVisibility(View.VISIBLE);

		} else {

			childViewHolder.icon.setVisibility(View.GONE);

		}
		
		// childMode 1 draws a call icon and mode 2 a delete icon; other values set no image here.
		switch(activity.childMode){
		
		case 1 :
			childViewHolder.callIcon.setImageResource(R.drawable.callstate_group);
			
			break;
		case 2:
			childViewHolder.callIcon.setImageResource(R.drawable.delstate_group);
			break;
		}

		String name = activity.childList.get(groupPosition).get(childPosition)
				.getNickname();
		String childId = activity.childList.get(groupPosition)
				.get(childPosition).getUserId();

		String labelString = activity.contactHelper.getCity(childId);
		if (labelString != null && !"".equals(labelString)) {
			labelString = "(" + labelString + ")";
		}
		childViewHolder.nameText.setText(name);

		// Each bind resets the dot to black; the click and long-click listeners turn it white.
		childViewHolder.icon.setBackgroundResource(R.drawable.point_black);
		childViewHolder.layout.setOnClickListener(new ChildDetailClickListener(
				this, childViewHolder, name));
		childViewHolder.layout
				.setOnLongClickListener(new ChildLongClickListener(this,
						childViewHolder));
		// The child's user id, not its nickname, goes to the action listener as the number to
		// dial.
		childViewHolder.callIcon.setOnClickListener(new ChildActionClickListener(
				this, childId, groupPosition, childPosition));
		return convertView;
	}

	@Override
	public final int getChildrenCount(int groupPosition) {
		return activity.childList.get(groupPosition).size();
	}

	@Override
	public final Object getGroup(int groupPosition) {
		return activity.groupList.get(groupPosition);
	}

	@Override
	public final int getGroupCount() {
		return activity.groupList.size();
	}

	@Override
	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Every bind overwrites selectedEntry, so after a scroll it names the last row drawn; the
		// click listeners set it and selectedGroup again before use.
		GroupViewHolder groupViewHolder = null;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.grouplist, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.clickIcon = (ImageView) convertView
					.findViewById(R.id.clickstate);
			groupViewHolder.nameText = (TextView) convertView
					.findViewById(R.id.group_name);
			groupViewHolder.menuButton = (Button) convertView
					.findViewById(R.id.menustate);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		if (!isExpanded) {
			groupViewHolder.clickIcon.setImageResource(R.drawable.noclick);
		}
		// The arrow points down only for activity.expandedGroup and right for every other row.
		if (activity.expandedGroup == groupPosition) {
			groupViewHolder.clickIcon.setImageResource(R.drawable.group_down);
		} else {
			groupViewHolder.clickIcon.setImageResource(R.drawable.group_right);
		}

		activity.selectedEntry = activity.groupList.get(groupPosition);
		// Header text is the name, two spaces and the count in brackets, e.g. "Work  (5)" for a
		// group named Work with count 5.
		groupViewHolder.nameText.setText(activity.selectedEntry.name
				+ "  (" + activity.selectedEntry.count + ")");
		// Button per groupMode: mode 1 shows clear for the recent group and delete otherwise, mode
		// 2 shows rename except for the recent group, which gets a blank button, mode 3 shows
		// group message, and any other mode gets a blank button.
		switch (HgroupExpandList.groupMode) {
		case 1: {
			if (activity.selectedEntry.name
					.equals(activity.getString(R.string.Recent_group))
					|| activity.selectedEntry.name.equals("最近分组")) {
				groupViewHolder.menuButton.setText(activity
						.getString(R.string.clear));
			} else {
				groupViewHolder.menuButton.setText(activity
						.getString(R.string.delete));
			}
			groupViewHolder.menuButton
					.setBackgroundResource(R.drawable.buttonstate);
			break;
		}
		case 2: {
			if (!(activity.selectedEntry.name.equals(activity
					.getString(R.string.Recent_group)) || activity.selectedEntry.name
					.equals("最近分组"))) {
				groupViewHolder.menuButton.setText(activity
						.getString(R.string.rename));
				groupViewHolder.menuButton
						.setBackgroundResource(R.drawable.buttonstate);
			} else {
				groupViewHolder.menuButton.setBackgroundDrawable(null);
				groupViewHolder.menuButton.setText("");
			}
			break;
		}
		case 3:{
			groupViewHolder.menuButton.setText(activity
					.getString(R.string.group_message));
			groupViewHolder.menuButton
			.setBackgroundResource(R.drawable.buttonstate);	
			break;
		}
		default: {
			groupViewHolder.menuButton.setText("");
			groupViewHolder.menuButton.setBackgroundDrawable(null);
			break;
		}
		
		}
		// A new listener per bind carries this row's position, which GroupActionClickListener uses
		// to look up the group instead of relying on selectedEntry.
		groupViewHolder.menuButton
				.setOnClickListener(new GroupActionClickListener(this,
						groupPosition));
		convertView.setTag(groupViewHolder);
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
