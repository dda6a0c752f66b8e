/*
 * Switches the group panel between picking an existing group and typing a new one, according to
 * which radio button is checked.
 */
package com.miriren.contacts.contactlist;

import android.view.View;
import android.widget.RadioGroup;

/**
 * 组类型选择监听器
 * 
 *
 */
final class GroupTypeCheckListener implements RadioGroup.OnCheckedChangeListener {

	private HListACT activity = null;
	
	GroupTypeCheckListener(HListACT activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == this.activity.radioButton1.getId()) {
			// 存在分组
			this.activity.groupSpinner.setVisibility(View.VISIBLE);
			
			// INVISIBLE rather than GONE, so the hidden views keep their layout space.
			this.activity.groupNameInput.setVisibility(View.INVISIBLE);
			this.activity.groupButton.setVisibility(View.INVISIBLE);
		} else if (checkedId == this.activity.radioButton2.getId()) {
			// 新建分组
			this.activity.groupNameInput.setVisibility(View.VISIBLE);
			
			this.activity.groupSpinner.setVisibility(View.INVISIBLE);
			// A checked id that matches neither button changes nothing.
			this.activity.groupButton.setVisibility(View.VISIBLE);
		}
	}

}
