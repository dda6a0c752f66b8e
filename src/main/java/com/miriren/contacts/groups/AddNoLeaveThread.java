/*
 * Worker thread that adds the selected numbers missing from the target group, then calls
 * replaceNumbers on the current group (groupName) and posts message 3. The target name is taken
 * from groupNames at targetIndex and kept in targetGroupName before the message; with no selection
 * only the message is sent.
 */
package com.miriren.contacts.groups;

final class AddNoLeaveThread extends Thread {

	AddNoLeaveThread(TransferChoiceListener par) {
		owner = par;
	}

	private TransferChoiceListener owner;

	@Override
	public final void run() {
		final String target = owner.owner.activity.groupNames[owner.owner.activity.targetIndex];
		owner.owner.activity.targetGroupName = target;
		final String[] numbers = owner.owner.activity.getSelectedIds();
		if (null != numbers && numbers.length > 0) {
			owner.owner.activity.groupStore.addMissingNumbers(numbers, target);
			owner.owner.activity.groupStore.replaceNumbers(numbers,
					owner.owner.activity.groupName);
		}
		owner.owner.activity.handler.sendEmptyMessage(3);
	}
}
