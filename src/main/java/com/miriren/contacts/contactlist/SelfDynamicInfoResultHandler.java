package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.contacts.R;

final class SelfDynamicInfoResultHandler extends Handler
{
	private HSelfDynamicInfo info;
	
	SelfDynamicInfoResultHandler(HSelfDynamicInfo info)
	{
		this.info = info;
	}
	
	@Override
	public final void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
            case 1:
            	info.loadRecords();
                break;
            case 2:
            	info.loadRecords();
            	info.updateTabs();
                break;
            case 3:
            	Toast.makeText(info, R.string.set_success, Toast.LENGTH_LONG).show();
            	info.loadRecords();
                break;
            
            case 100: // signature fails to change
            	Toast.makeText(info,  info.getString(R.string.failed_to_change_signature), Toast.LENGTH_LONG).show();
                break;
		default:
			break;
		}
		
		
		// The list is rebound to the current records and the dialog dismissed after every message,
		// known or unknown.
		HSelfDynamicInfo.bindAdapter(info);
		info.dismissDialog();
	}
}
