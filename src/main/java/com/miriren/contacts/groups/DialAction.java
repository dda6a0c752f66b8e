/*
 * ContactAction that calls the given number, or shows a no-number notice when the number is blank.
 */
package com.miriren.contacts.groups;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.miriren.contacts.R;

/**
 * 拨打选中的号码
 */
 final class DialAction implements ContactAction{
	
	private HgroupExpandList list;	

	DialAction(HgroupExpandList list) {
		this.list = list;
	}

	@Override
	public String getLabel() {
		return list.getString(R.string.DialDial);
	}

	@Override
	public void performAction(String number) {
		if (com.miriren.contacts.xml.NumberUtils.isBlank(number)) {
			Toast.makeText(list, R.string.nonum, Toast.LENGTH_SHORT).show();
		} else {
			// ACTION_CALL dials at once with no confirmation screen and needs the CALL_PHONE
			// permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + number));
			// NEW_TASK lets the call screen start in its own task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			list.startActivity(intent);
		}
		
	}
}
