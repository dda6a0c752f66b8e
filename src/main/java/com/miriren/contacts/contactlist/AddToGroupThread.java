/*
 * Background thread that adds a set of contacts to a named group. It splits the host's
 * contactIdText into IDs, passes them with the group name to groupManager.addMissingNumbers, then
 * stores the name in extraText and sends message 7 to the refresh handler. The UI update runs on
 * the handler's side.
 */
package com.miriren.contacts.contactlist;

import com.miriren.android.provider.StatisticsHelper;

/**
 * 保存分组线程
 *
 */
final class AddToGroupThread extends Thread {

	private GroupSpinnerSelectListener owner = null;
	
	private final String groupName;
	
	AddToGroupThread(GroupSpinnerSelectListener owner, String groupName) {
		super();
		this.owner = owner;
		this.groupName = groupName;
	}

	@Override
	public final void run() {
		String[] contactIds = null;
		
		// The text is split only when an '&' appears after the first character. For example,
		// "12&34&" loses its trailing '&' and splits into ["12","34"], while "7" becomes ["7"].
		if (this.owner.activity.contactIdText.indexOf('&') > 0) { 
			contactIds = this.owner.activity.contactIdText.substring(0, this.owner.activity.contactIdText.length() - 1).split("&");
		} else {
			contactIds = new String[]{this.owner.activity.contactIdText};
		}
		
		this.owner.activity.groupManager.addMissingNumbers(contactIds, groupName);
		
		// extraText must be set before the message is sent, so the handler can read the group
		// name.
		this.owner.activity.extraText = groupName;
		this.owner.activity.refreshHandler.sendEmptyMessage(7);
		
		StatisticsHelper.recordStatistic("z19", "", "", "", HContactDetailACT.appContext);
	}
}
