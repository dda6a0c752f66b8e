package com.miriren.net.session.module.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.miriren.contacts.R;

/**
 * Rows of the module category list: icon (ic), name (cn), description (de) and module count (l1).
 */
final class ChildViewHolder extends ResourceCursorAdapter {
    private HAllToolsACT activity;

    ChildViewHolder(HAllToolsACT activity, Cursor cursor) {
        super(activity, R.layout.alltools_item, cursor);
        this.activity = activity;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        ListItemHolder holder = (ListItemHolder) view.getTag();
        String count = cursor.getString(1);
        holder.iconView.setImageDrawable(Drawable.createFromPath(new StringBuilder(String.valueOf(this.activity.defaultTag)).append(cursor.getString(6)).toString()));
        holder.nameView.setText(cursor.getString(4));
        holder.infoView.setText(cursor.getString(5));
        holder.stateView.setText(count != null ? this.activity.getString(R.string.tools_type_count, count) : "");
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        ListItemHolder holder = new ListItemHolder();
        holder.iconView = (ImageView) view.findViewById(R.id.icon);
        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.infoView = (TextView) view.findViewById(R.id.info);
        holder.stateView = (TextView) view.findViewById(R.id.state);
        view.setTag(holder);
        view.setBackgroundResource(R.drawable.hlist_selector_bg4);
        return view;
    }
}
