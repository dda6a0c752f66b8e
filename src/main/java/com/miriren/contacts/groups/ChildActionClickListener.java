/*
 * Handles the action icon on a child row according to the activity's childMode: mode 1 dials the
 * stored value, mode 2 records which child was hit and asks for delete confirmation, and any other
 * mode does nothing.
 */
package com.miriren.contacts.groups;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.miriren.contacts.R;
import com.miriren.contacts.xml.NumberUtils;

final class ChildActionClickListener implements View.OnClickListener {
    private GroupExpandAdapter adapter;
	/**
	 * name is the value dialed, not a display name; GroupExpandAdapter passes the child's user id
	 * here, while the two positions locate the child in childList.
	 */
	ChildActionClickListener(GroupExpandAdapter par,String name,int index,int index2) {
		adapter = par;
		this.name = name;
		groupPosition = index;
		childPosition = index2;
	}

	private final String name;
	private final int groupPosition;
	private final int childPosition;

	@Override
	public final void onClick(View view) {
		switch(adapter.activity.childMode){
		case 1 :
			
			// A blank value shows a toast instead of starting a call intent.
			if(NumberUtils.isBlank(name)){
				Toast.makeText(adapter.activity,
						R.string.nonum, Toast.LENGTH_SHORT).show();
			}else{
			Intent intent = new Intent("android.intent.action.CALL", Uri
					.parse("tel://" + name));
			adapter.activity.startActivity(intent);
			}
			break;
		case 2:
			// pendingAction 1 marks the pending confirmation as a child delete, as opposed to 2
			// for a group; selectedGroup and selectedChild are set before the dialog shows.
			HgroupExpandList.pendingAction = 1;
			adapter.activity.selectedGroup = groupPosition;
			adapter.activity.selectedChild = childPosition;
			String nickname = adapter.activity.childList.get(groupPosition)
					.get(childPosition).getNickname();

			adapter.activity.showConfirmDialog(adapter.activity
					.getString(R.string.Sure_to_delete)
					+ nickname
					+ adapter.activity.getString(R.string.ma_question_mark));
			break;
		}

	}
}
