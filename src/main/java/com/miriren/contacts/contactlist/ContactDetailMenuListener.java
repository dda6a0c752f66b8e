/*
 * Handles choices in the contact detail ringtone menu. Item 0 takes the online ringtone route and
 * runs a network check. Item 1 closes the dialog and opens HSystemInRingToneACT for a result. Any
 * other index does nothing.
 */
package com.miriren.contacts.contactlist;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;

final class ContactDetailMenuListener implements DialogInterface.OnClickListener
{
	private HContactDetailACT activity;
	
	ContactDetailMenuListener(HContactDetailACT activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
	    switch (which)
        {
            case 0:
                // Online ringtones need a login first; whetherLoginOKWork opens the list.
                HContactDetailACT.routeToRingtoneList(this.activity);
                this.activity.checkNetwork();
                break;
                
            case 1:
                dialog.dismiss();
                final Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miriren.contacts",
                        "com.miriren.net.activity.HRingtoneListActivity"));
                intent.setAction("android.intent.action.MAIN");
                // The contact id is sent as a string, and objecttype contact marks the ringtone's
                // target.
                intent.putExtra("cid", String.valueOf(this.activity.contactId));
                intent.putExtra("objecttype", "contact");
                intent.setClass(this.activity, HSystemInRingToneACT.class);
                // Request code 101 identifies this result when it comes back to the detail
                // activity's onActivityResult.
                this.activity.startActivityForResult(intent, 101);
                break;

            default:
                break;
        }
	}
}
