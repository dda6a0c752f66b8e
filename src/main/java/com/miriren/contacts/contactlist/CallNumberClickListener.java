package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.miriren.android.provider.StatisticsHelper;

/**
 * the click listener of call number button, it can call the contact
 */
final class CallNumberClickListener implements View.OnClickListener
{
    private CallLogAdapter holder;

    private final String number;

    CallNumberClickListener(final CallLogAdapter holder, final String number)
    {
    	super();
        this.holder = holder;
        this.number = number;
    }

    /**
     * call the contact
     * 
     * @param v
     *            view of call number button
     */
    @Override
    public final void onClick(final View v)
    {
        // The call starts at once with no confirmation.
        final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://" + this.number));
        
        holder.activity.searchMode = HCallLogACT.MODE_ALL;
        // The dial input is emptied before leaving so the list shows everything on return.
        holder.activity.dialPad.setDisplayText("");
        holder.activity.callLogAdapter.notifyDataSetChanged();
        holder.activity.startActivity(intent);
        StatisticsHelper.recordStatistic("z5","","","",this.holder.activity);
    }
}
