package com.miriren.contacts.contactlist;

import android.view.View;

import com.miriren.contacts.R;

import java.util.ArrayList;

/**
 * Handles taps on the dynamic info screen's tabs and back button; every tap first replaces records
 * with a new empty list.
 */
final class SelfDynamicInfoClickListener implements View.OnClickListener
{
	private HSelfDynamicInfo info;
	
	SelfDynamicInfoClickListener(HSelfDynamicInfo info)
	{
		this.info = info;
	}
	
	  
    @Override
    public final void onClick(final View v)
    {
    	info.records = new ArrayList<>();
        switch (v.getId())
        {
            case R.id.backIV:
            	info.backImage.setImageResource(R.drawable.setting_back_clicking);
            	info.finish();

                break;
            case R.id.dynamic_record:
            	info.loadRecords();
            	// falls through
            default:
            	// Any other view's id becomes currentTab and is also sent as the handler message's
            	// what code, so tab ids double as message codes.
            	info.currentTab = v.getId();    
            	info.updateTabs();
            	info.handler.sendEmptyMessage(info.currentTab);
                break;
        }
    }
}
