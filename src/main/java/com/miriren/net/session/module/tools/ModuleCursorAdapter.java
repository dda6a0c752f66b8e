/*
 * Cursor adapter that shows one module per row in the moduleslist_item layout. newView inflates a
 * row and stores a ModuleItemHolder in its tag. bindView reads that tag and fills it from fixed
 * column indexes of the current cursor row, so a view must come from newView before bindView sees
 * it. The install and update flags choose one of three labels and colors: installed, update
 * available, or not installed.
 */
package com.miriren.net.session.module.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.net.session.module.pool.download.ModuleConfig;

public final class ModuleCursorAdapter extends ResourceCursorAdapter {
    private Context context;
    /**
     * Directory prefix read once at construction; icon file names from the cursor are appended to
     * it.
     */
    private String imagePathPrefix = ModuleConfig.getIconDir();
    private Cursor cursor;

    public ModuleCursorAdapter(Context context, Cursor cursor) {
        super(context, R.layout.moduleslist_item, cursor);
        this.context = context;
        this.cursor = cursor;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        FileLogger.logInfo("", "bindView.....");
        ModuleItemHolder holder = (ModuleItemHolder) view.getTag();
        // Columns 19 and 20 hold the install and update flags; only the exact text "1" counts as
        // set, and either may be null.
        String installFlag = cursor.getString(19);
        String updateFlag = cursor.getString(20);
        String appName = cursor.getString(3) != null ? cursor.getString(3) : "";
        String appInfo = cursor.getString(6) != null ? cursor.getString(6) : "";
        String state = cursor.getString(10) != null ? cursor.getString(10) : "";
        // A null rating falls back to "0" so Float.valueOf always gets text, though stored text
        // that is not numeric would still throw.
        String rating = cursor.getString(11) != null ? cursor.getString(11) : "0";
        FileLogger.logInfo("miriren", new StringBuilder(String.valueOf(this.imagePathPrefix)).append(cursor.getString(6)).toString());
        // Column 13 names the icon file, so a value of "m.png" loads imagePathPrefix followed by
        // "m.png".
        holder.iconView.setImageDrawable(Drawable.createFromPath(new StringBuilder(String.valueOf(this.imagePathPrefix)).append(cursor.getString(13)).toString()));
        holder.infoView.setText(appInfo);
        // Column 10 is shown with a KB suffix, so "120" becomes "120KB" and a null value shows
        // just "KB".
        holder.sizeView.setText(new StringBuilder(String.valueOf(state)).append("KB").toString());
        holder.ratingView.setRating(Float.valueOf(rating).floatValue());
        // Colors are ARGB ints: -1 is opaque white for installed, -16711936 (0xFF00FF00) green for
        // an available update, and -65536 (0xFFFF0000) red for not installed.
        if (installFlag != null) {
            if (installFlag.equals("1")) {
                holder.installView.setTextColor(-1);
                holder.installView.setText(R.string.app_install_y);
                if (updateFlag != null && updateFlag.equals("1")) {
                    holder.installView.setTextColor(-16711936);
                    holder.installView.setText(R.string.app_install_u);
                    holder.nameView.setText(appName);
                } else {
                    holder.nameView.setText(appName);
                }
            } else {
                holder.installView.setTextColor(-65536);
                holder.installView.setText(R.string.app_install_n);
                holder.nameView.setText(appName);
            }
        } else if (installFlag == null || installFlag.equals("0")) {
            // This branch is reached only when installFlag is null; a value of "0" goes through
            // the else branch above instead.
            holder.installView.setTextColor(-65536);
            holder.installView.setText(R.string.app_install_n);
            holder.nameView.setText(appName);
        }
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        FileLogger.logInfo(" Mothed >> ", "newView....");
        View view = super.newView(context, cursor, parent);
        ModuleItemHolder holder = new ModuleItemHolder();
        holder.iconView = (ImageView) view.findViewById(R.id.icon);
        holder.nameView = (TextView) view.findViewById(R.id.name);
        holder.infoView = (TextView) view.findViewById(R.id.info);
        holder.ratingView = (RatingBar) view.findViewById(R.id.app_rating);
        holder.sizeView = (TextView) view.findViewById(R.id.state);
        holder.installView = (TextView) view.findViewById(R.id.isinstall);
        view.setTag(holder);
        // The selector background is set once, when the view is created, and not again on each
        // rebind.
        view.setBackgroundResource(R.drawable.hlist_selector_bg4);
        return view;
    }
}
