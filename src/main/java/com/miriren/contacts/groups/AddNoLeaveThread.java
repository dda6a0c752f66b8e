package com.miriren.contacts.groups;

/**
 * Moves the selected contacts into the target group, keeping its existing members, and takes them
 * out of the current group.
 */
final class AddNoLeaveThread extends Thread {

	AddNoLeaveThread(GroupSyncContext par) {
		owner = par;
	}

	private GroupSyncContext owner;

	@Override
	public final void run() {
		final String target = owner.parent.activity.groupNames[owner.parent.activity.selectedIndex];
		owner.parent.activity.selectedGroup = target;
		final String[] numbers = owner.parent.activity.getSelectedNames();
		if (null != numbers && numbers.length > 0) {
			owner.parent.activity.groupManager.addMembers(numbers, target);
			owner.parent.activity.groupManager.removeMembers(numbers,
					owner.parent.activity.currentGroup);
		}
		// Message 3 tells the handler a move has finished.
		owner.parent.activity.handler.sendEmptyMessage(3);
	}
}
