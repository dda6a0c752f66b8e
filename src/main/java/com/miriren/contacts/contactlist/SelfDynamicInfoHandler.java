/*
 * Updates the dynamic info screen from messages. Codes 1 to 3 set the image picker's label from
 * the message data, 4 shows a timeout toast, and others are ignored.
 */
package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.contacts.R;

final class SelfDynamicInfoHandler extends Handler
{
	private HSelfDynamicInfo info;
	
	SelfDynamicInfoHandler(HSelfDynamicInfo info)
	{
		this.info = info;
	}
	
	@Override
	public final void handleMessage(final Message msg)
	{
		// getData supplies an empty bundle when none was set, so absent keys give null strings.
		String desc = msg.getData().getString("str");
        String creator = msg.getData().getString("tel");
		switch (msg.what)
		{
            case 1:
            case 2:
            	info.imagePicker.setMyLabel(desc,creator);
                break;
            case 3:
            	info.imagePicker.setMyLabel(desc,creator);
                break;
            
            case 4:
              
            	Toast.makeText(info, R.string.signovertime, Toast.LENGTH_LONG).show();
                break;
		default:
			break;
		}
	}
}
