/*
 * Supplies the entries of the activity's hanziItems array to a list, one inflated hanziitem row
 * per entry, with the position as the item id.
 */
package com.miriren.contacts.contactlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miriren.contacts.R;

final class ContactListHanziAdapter extends BaseAdapter
{
	private HContactListACT activity;

    ContactListHanziAdapter(HContactListACT activity)
    {
        super();
        this.activity = activity;
    }


    @Override
    public final int getCount()
    {
        // An array length is never negative, so this returns the length; an empty array gives zero
        // rows.
        return activity.hanziItems.length > 0 ? activity.hanziItems.length : 0;
    }

    @Override
    public final Object getItem(final int positon)
    {
        return activity.hanziItems[positon];
    }

    @Override
    public final long getItemId(final int positon)
    {
        return positon;
    }

    @Override
    public final View getView(final int positon,final View convertView,final ViewGroup parentView)
    {
    	
    	// A fresh row is inflated on every call. The last row built and its text view stay in
    	// anchorView and itemText, where the hanzi touch listener reads their heights for logging.
    	activity.anchorView = activity.getLayoutInflater().inflate(R.layout.hanziitem, null);
        activity.itemText = (TextView) activity.anchorView.findViewById(R.id.tv);
        activity.itemText.setText(activity.hanziItems[positon]);
        
        return activity.anchorView;
    }


}
