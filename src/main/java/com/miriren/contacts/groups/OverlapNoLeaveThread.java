/*
 * Worker thread that clears the target group, adds the selected numbers to it, then calls
 * replaceNumbers on the current group (groupName) and posts message 3. The clear must come before
 * the add, or the new numbers would be wiped; with no selection only the message is sent.
 */
package com.miriren.contacts.groups;

final class OverlapNoLeaveThread extends Thread {

	OverlapNoLeaveThread(TransferChoiceListener par) {
		owner = par;
	}

	private TransferChoiceListener owner;

	@Override
	public final void run() {
		final String target = owner.owner.activity.groupNames[owner.owner.activity.targetIndex];
		owner.owner.activity.targetGroupName = target;
		final String[] numbers = owner.owner.activity.getSelectedIds();
		if (null != numbers && numbers.length > 0) {
			owner.owner.activity.groupStore.clearGroupNumbers(target);
			owner.owner.activity.groupStore.addNumbers(numbers, target);
			owner.owner.activity.groupStore.replaceNumbers(numbers,
					owner.owner.activity.groupName);
		}
		owner.owner.activity.handler.sendEmptyMessage(3);
	}
}
