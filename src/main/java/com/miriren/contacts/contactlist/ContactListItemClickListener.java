/*
 * Logs the user id of the contact whose index equals the clicked view's id, so that id must be a
 * valid index into contacts.
 */
package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.android.location.FileLogger;

final class ContactListItemClickListener implements View.OnClickListener
{
	 private HContactListACT activity;
	 
	 ContactListItemClickListener(HContactListACT activity)
	 {
	     this.activity = activity;
	 }

	 @Override
	 public final void onClick(View img)
	 {
		 FileLogger.logInfo("HBaseACT", "li  onClickListener " + this.activity.contacts.get(img.getId()).getUserId());
	 }
}
