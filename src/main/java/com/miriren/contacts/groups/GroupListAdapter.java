/*
 * List adapter for HGroupACT's groups. Each row shows a group's name and count, the nicknames of
 * its members and a menu button whose click goes to GroupIconClickListener. The row count follows
 * activity.groupList and is zero when that list is null. Member names come from matching each
 * stored id of the group against the contacts from hdcManager.
 */
package com.miriren.contacts.groups;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.miriren.android.group.GroupEntry;
import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;

import java.util.List;

//根据点击组选中组项对应的成员
final class GroupListAdapter extends BaseAdapter {

	final HGroupACT activity;
	
	GroupListAdapter(HGroupACT activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.groupList == null ? 0 : activity.groupList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.groupList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;
		// A recycled row is bound again to its new position.
		if (convertView == null) {
			// Child views are looked up once per inflated row and kept in its tag.
			convertView = activity.getLayoutInflater().inflate(R.layout.grouplist, null);
			holder = new ContactViewHolder();

			holder.nameView = (TextView) convertView
					.findViewById(R.id.group_name);
			holder.subView = (TextView) convertView
					.findViewById(R.id.group_members);
			holder.iconView = (Button) convertView
					.findViewById(R.id.menustate);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

			
			// Every bind, new or recycled, reads the group again from groupList.
			final GroupEntry te= activity.groupList.get(position);
			holder.nameView.setText(te.name + "  " + "(" + te.count
					+ activity.getString(R.string.count_ge) + ")");
	
			
			// Member ids are stored as strings and matched against getContactId(); an id that is not
			// numeric throws NumberFormatException.
			String[] gid=activity.groupManager.getNumbersByGroup(te.name);
		    // Matching is a nested loop of ids times contacts per bind; an id with no matching
		    // contact adds nothing, and an id matching two contacts adds both names.
		    List<UserProfile> listu= activity.hdcManager.getContacts();
			StringBuffer sb=new StringBuffer();
			if(gid!=null&&gid.length>0){
				for(int i=0;i<gid.length;i++){
					for(int j=0;j<listu.size();j++){
						if(Integer.parseInt(gid[i])==listu.get(j).getContactId()){
							// Each name is followed by "、", so the text ends with one; ids
							// {"3","7"} matching A and B give "A、B、".
							sb.append(listu.get(j).getNickname()+"、");
						}
					}
				}
			}
			
			holder.subView.setText(sb);
		/**
		 * 根据功能状态
		 * 显示出menuView的状态
		 * 
		 */
			switch (HGroupACT.functionStyle) {
			// All three styles set the same drawable; any other value leaves the button's previous
			// background.
			case 1:
				holder.iconView.setBackgroundResource(R.drawable.yes_state);
				break;
			case 2:
				holder.iconView.setBackgroundResource(R.drawable.yes_state);
				break;
			case 3:
				holder.iconView.setBackgroundResource(R.drawable.yes_state);
				break;
			}
			/*	
				*点击menuView的事件监听
				*/
			holder.iconView.setOnClickListener( new GroupIconClickListener(this,te,position));
		
		// The row goes back with a click listener bound to this position and group, set anew on
		// every bind.
		return convertView;
	}
}
