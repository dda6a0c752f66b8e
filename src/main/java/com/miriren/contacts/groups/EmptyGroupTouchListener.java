/*
 * Touch listener that blocks the touched view when the current group has no stored numbers, with a
 * notice that the group cannot be transferred.
 */
package com.miriren.contacts.groups;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.miriren.contacts.R;

/**
 * 当当前组为空时，提示不能转移
 */
final class EmptyGroupTouchListener implements View.OnTouchListener {

	EmptyGroupTouchListener(HGroupEditACT activity) {
		this.activity = activity;
	}

	private HGroupEditACT activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean state = false;
		String[] gid = activity.groupStore.getNumbersByGroup(activity.groupName);

		// Returning true consumes the touch, so the view gets no further handling; a group with
		// numbers returns false and the touch goes on as usual.
		if (gid == null || gid.length <= 0) {
			// 转移组为空
			state = true;
			Toast.makeText(activity,
					activity.getString(R.string.currently) + activity.groupName
							+ activity.getString(R.string.group_empty_cannot_trans),
					Toast.LENGTH_SHORT).show();
		}
		return state;
	}

}
