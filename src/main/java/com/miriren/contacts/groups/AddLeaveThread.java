/*
 * Worker thread that adds to the target group those selected numbers it lacks, then posts message
 * 4 to the activity's handler. targetGroupName is stored before the message so the handler can
 * read it, and a null or empty selection still posts the message.
 */
package com.miriren.contacts.groups;

final class AddLeaveThread extends Thread {

	AddLeaveThread(TransferChoiceListener par) {
		owner = par;
	}

	private TransferChoiceListener owner;

	@Override
	public final void run() {
		final String target = owner.owner.activity.groupNames[owner.owner.activity.targetIndex];
		owner.owner.activity.targetGroupName = target;
		final String[] numbers = owner.owner.activity.getSelectedIds();
		if (null != numbers && numbers.length > 0)
			owner.owner.activity.groupStore.addMissingNumbers(numbers, target);
		owner.owner.activity.handler.sendEmptyMessage(4);
	}
}
