/*
 * On its own thread, splits the activity's inputText into ids and adds missing numbers for them
 * under the keyword. It then stores the keyword in pendingText, sends message 7 to the handler and
 * records a statistic.
 */
package com.miriren.contacts.contactlist;

import com.miriren.android.provider.StatisticsHelper;

final class SearchKeywordThread extends Thread
{
	private GroupSelectListener host;

    private final String keyword;

    SearchKeywordThread(final GroupSelectListener host, final String keyword)
    {
        super();
        this.host = host;
        this.keyword = keyword;
    }

    @Override
    public final void run()
    {
        String[] groupIdArray = null;
        // ids are joined with '&' and end with a trailing '&'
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

        
        this.host.activity.groupStore.addMissingNumbers(groupIdArray, this.keyword);

        // pendingText is set before message 7 so the handler can read it.
        this.host.activity.pendingText = this.keyword;
        this.host.activity.handler.sendEmptyMessage(7);
        StatisticsHelper.recordStatistic("z19","","","",this.host.activity);

    }
}
