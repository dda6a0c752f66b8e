/*
 * Item click on HGroupACT's group list: it logs the entry and opens HgroupExpandList for a result
 * with request code 1, passing the group's name under the extra "groupname".
 */
package com.miriren.contacts.groups;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miriren.android.location.FileLogger;

final class GroupItemClickListener implements AdapterView.OnItemClickListener {

	GroupItemClickListener(HGroupACT par) {
		activity = par;
	}

	private HGroupACT activity;

	@Override
	public final void onItemClick(AdapterView<?> adapterview, View view,
			int position, long l) {

		Intent intent = new Intent(activity,
				HgroupExpandList.class);
		intent.putExtra("groupname", activity.groupList
				.get(position).name);
		FileLogger.logInfo(
				"mnmnmn",
				"groupname ="
						+ activity.groupList
								.get(position));
		activity.startActivityForResult(intent, 1);
	}
}
