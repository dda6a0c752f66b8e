package com.miriren.contacts.groups;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Member checklist of HGroupEditACT. A check box click updates checkStates and selectedItems.
 */
final class GroupMemberAdapter extends BaseAdapter implements View.OnClickListener {

	final HGroupEditACT activity;

	/**
	 * The checked members, in the order they were checked.
	 */
	final List<UserProfile> selectedItems = new ArrayList<UserProfile>();

	GroupMemberAdapter(HGroupEditACT activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.group_edit_item, null);
		}
		UserProfile contact = activity.contacts.get(position);
		((TextView) convertView.findViewById(R.id.member_name)).setText(contact.getNickname());
		((TextView) convertView.findViewById(R.id.member_number)).setText(contact.getUserId());
		CheckBox check = (CheckBox) convertView.findViewById(R.id.member_check);
		// The tag carries the row's position to onClick.
		check.setTag(position);
		check.setChecked(activity.checkStates.get(position));
		check.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag();
		boolean checked = ((CheckBox) view).isChecked();
		activity.checkStates.set(position, checked);
		UserProfile contact = activity.contacts.get(position);
		if (checked) {
			selectedItems.add(contact);
		} else {
			selectedItems.remove(contact);
		}
	}
}
