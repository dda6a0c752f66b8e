/*
 * Opens HSelfDynamicInfo from the personal detail screen and passes "record" as the dynamicinfo
 * extra.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.view.View;

/**
 * 个人详细资料动态记录按钮单击事件
 */
final class SelfDynamicClickListener implements View.OnClickListener {

	private HSelfDetailACT activity;
	SelfDynamicClickListener(HSelfDetailACT act){
		this.activity=act;
	}
	public final void onClick(View arg0) {
		Intent intent=new Intent(activity,HSelfDynamicInfo.class);
		intent.putExtra("dynamicinfo", "record");
		activity.startActivity(intent);
	}
}
