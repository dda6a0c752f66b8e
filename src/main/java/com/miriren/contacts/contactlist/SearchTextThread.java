/*
 * On its own thread, creates a group from the name typed in groupNameInput. It splits inputText
 * into ids the same way as SearchKeywordThread and adds missing numbers under that group name. It
 * then sets pendingText, sends message 7 and records two statistics.
 */
package com.miriren.contacts.contactlist;

import com.miriren.android.provider.StatisticsHelper;

final class SearchTextThread extends Thread
{
	private  AddGroupClickListener host;

    
    
    SearchTextThread(final AddGroupClickListener host)
    {
        super();
        this.host = host;
        
    }

    @Override
    public final void run()
    {
        String[] groupIdArray = null;
        
        // The group is created before numbers are added under its name.
        this.host.activity.groupStore.addGroup(this.host.activity.groupNameInput.getText().toString());
        
        // For example, 5&6& splits into 5 and 6; without an & past index 0, the whole text is one
        // id.
        if (this.host.activity.inputText.indexOf('&') > 0)
        {
        	groupIdArray = this.host.activity.inputText.substring(0,
                    (this.host.activity.inputText.length() - 1)).split("&");
        }
        else
        {
            groupIdArray = new String[1];
            groupIdArray[0] = this.host.activity.inputText;
        }
        
        this.host.activity.groupStore.addMissingNumbers(groupIdArray, this.host.activity.groupNameInput.getText().toString());
       
        this.host.activity.pendingText = this.host.activity.groupNameInput.getText().toString();
        this.host.activity.handler.sendEmptyMessage(7);
        StatisticsHelper.recordStatistic("z12","","","",this.host.activity);
        StatisticsHelper.recordStatistic("z19","","","",this.host.activity);

    }


}
