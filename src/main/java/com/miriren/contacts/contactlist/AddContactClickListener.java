/*
 * Handles the contact list's add button by showing the pressed image, starting RefreshImageThread
 * and opening HContactDetailEdtACT with request code 3.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.view.View;

import com.miriren.contacts.R;

/**
 * 联系人列表页“添加按钮”事件
 * 
 */
final class AddContactClickListener implements View.OnClickListener {

	final HContactListACT activity;
	
	AddContactClickListener(HContactListACT act){
		this.activity=act;
	}
	
	public final void onClick(View v) {
		activity.addImage.setImageResource(R.drawable.setting_add_clicking);
		new RefreshImageThread(this).start();
		Intent intent = new Intent(activity.appContext,
				HContactDetailEdtACT.class);
		// Contact id 0 and index -1 point to no existing row, unlike ContactItemClickListener,
		// which passes a real id and position.
		intent.putExtra("contactid", 0);
		intent.putExtra("index", -1);
		activity.startActivityForResult(intent, 3);
	}

}
