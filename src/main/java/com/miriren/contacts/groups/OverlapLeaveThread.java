package com.miriren.contacts.groups;

/**
 * Replaces the target group's members with the selection and keeps the source group as it is.
 */
final class OverlapLeaveThread extends Thread {

	OverlapLeaveThread(GroupSyncContext par) {
		owner = par;
	}

	private GroupSyncContext owner;

	@Override
	public final void run() {
		final String target = owner.parent.activity.groupNames[owner.parent.activity.selectedIndex];
		owner.parent.activity.selectedGroup = target;
		final String[] numbers = owner.parent.activity.getSelectedNames();
		if (null != numbers && numbers.length > 0) {
			owner.parent.activity.groupManager.clearGroup(target);
			owner.parent.activity.groupManager.insertMembers(numbers,target);
		}
		owner.parent.activity.handler.sendEmptyMessage(4);
	}
}
