/*
 * Adapts the activity's callLogs list into rows that show a name, a user id and a call icon. It
 * reads the list on every call, so it only shows changes after the adapter is notified. Rows are
 * recycled through a ContactItemViewHolder stored as each view's tag. Tapping the icon hands that
 * row's user id to a CallNumberClickListener.
 */
package com.miriren.contacts.contactlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;

final class CallLogAdapter extends BaseAdapter {

    CallLogAdapter(final HCallLogACT activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public final int getCount() {
        // The count and the items come straight from activity.callLogs with no copy held here.
        return this.activity.callLogs.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.activity.callLogs.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View rowView;
        ContactItemViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; otherwise the holder is taken
        // back from the view's tag.
        if (convertView == null) {
            rowView = this.inflater.inflate(R.layout.calllog_item, null);

            // configure view holder
            viewHolder = new ContactItemViewHolder();
            viewHolder.nameText = (TextView) rowView.findViewById(R.id.cname);
            viewHolder.numberText = (TextView) rowView.findViewById(R.id.number);
            viewHolder.badgeImage = (ImageView) rowView.findViewById(R.id.call);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ContactItemViewHolder) convertView.getTag();
        }

        // fill data
        final UserProfile contact = (UserProfile) this.activity.callLogs.get(position);
        viewHolder.nameText.setText(contact.getNickname());
        String str = contact.getUserId();
        viewHolder.numberText.setText(str);
        viewHolder.badgeImage.setImageResource(R.drawable.callstate2);
        // A new listener is attached on every bind, so a recycled row dials the number for its
        // current position, not the one it showed before.
        viewHolder.badgeImage.setOnClickListener(new CallNumberClickListener(this, str));
        rowView.setBackgroundResource(R.drawable.hlist_selector_bg4);
        return rowView;
    }

    private LayoutInflater inflater;
    final HCallLogACT      activity;

}
