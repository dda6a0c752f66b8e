/*
 * Worker thread that replaces the target group's numbers with the selection: the target is
 * cleared, the selected numbers are added, and message 4 is posted. targetGroupName is set first,
 * and a null or empty selection leaves the target untouched.
 */
package com.miriren.contacts.groups;

final class OverlapLeaveThread extends Thread {

	OverlapLeaveThread(TransferChoiceListener par) {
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
			owner.owner.activity.groupStore.addNumbers(numbers,target);
		}
		owner.owner.activity.handler.sendEmptyMessage(4);
	}
}
