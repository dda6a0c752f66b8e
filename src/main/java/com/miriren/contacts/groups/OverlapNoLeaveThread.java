package com.miriren.contacts.groups;

/**
 * Replaces the target group's members with the selection, then removes the selection from the
 * current group.
 */
final class OverlapNoLeaveThread extends Thread {

	OverlapNoLeaveThread(GroupSyncContext par) {
		owner = par;
	}

	private GroupSyncContext owner;

	@Override
	public final void run() {
		final String target = owner.parent.activity.groupNames[owner.parent.activity.selectedIndex];
		owner.parent.activity.selectedGroup = target;
		final String[] numbers = owner.parent.activity.getSelectedNames();
		if (null != numbers && numbers.length > 0) {
			// The group is cleared only when there is a selection, so an empty selection never
			// empties it.
			owner.parent.activity.groupManager.clearGroup(target);
			owner.parent.activity.groupManager.insertMembers(numbers, target);
			owner.parent.activity.groupManager.removeMembers(numbers,
					owner.parent.activity.currentGroup);
		}
		owner.parent.activity.handler.sendEmptyMessage(3);
	}
}
