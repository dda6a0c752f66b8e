/*
 * Click handler that opens the HSelfDetailEdtACT editing screen from HSelfDetailACT and waits for
 * its result.
 */
package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.view.View;

final class AddMoreClickListener implements View.OnClickListener
{
	private HSelfDetailACT activity;
	
	 AddMoreClickListener(HSelfDetailACT activity2) {
		 activity = activity2;
	 }
	 
	 @Override
	 public final void onClick(View paramView)
	 {
		 Intent intent = new Intent();
		 intent.setClass(activity, HSelfDetailEdtACT.class);
		 // Request code 101 is the value the activity's onActivityResult receives for this edit.
		 activity.startActivityForResult(intent, 101);
	 }
}
