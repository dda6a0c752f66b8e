package com.miriren.contacts.groups;

/**
 * Adds the selected contacts to the target group and leaves the current group untouched.
 */
final class AddLeaveThread extends Thread {

	AddLeaveThread(GroupSyncContext par) {
		owner = par;
	}

	private GroupSyncContext owner;

	@Override
	public final void run() {
		final String target = owner.parent.activity.groupNames[owner.parent.activity.selectedIndex];
		owner.parent.activity.selectedGroup = target;
		final String[] numbers = owner.parent.activity.getSelectedNames();
		if (null != numbers && numbers.length > 0)
			owner.parent.activity.groupManager.addMembers(numbers, target);
		// Message 4 marks a copy with the source group left unchanged.
		owner.parent.activity.handler.sendEmptyMessage(4);
	}
}
