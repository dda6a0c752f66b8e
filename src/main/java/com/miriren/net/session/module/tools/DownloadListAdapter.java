/*
 * List adapter that renders ApkInfo items and chooses between two row layouts by each item's
 * state. Items in state "2" get a downloading row whose progress bar is scaled from size and
 * downs. All other items get a finished row with a rating and an installed or not-installed label.
 * Rows are inflated fresh on every call and convertView is never reused, so the holder objects
 * only collect the views of one row.
 */
package com.miriren.net.session.module.tools;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.miriren.contacts.R;
import com.miriren.net.session.module.ApkInfo;
import com.miriren.net.session.module.pool.download.ModuleConfig;

import java.util.List;

public final class DownloadListAdapter extends BaseAdapter {
    /**
     * Raw list of ApkInfo objects, cast on each access; its size is the row count.
     */
    private List items;
    private Context context;
    private LayoutInflater inflater;

    public DownloadListAdapter(List list, Context c) {
        this.items = list;
        this.context = c;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int pos) {
        return this.items.get(pos);
    }

    @Override
    public final long getItemId(int pos) {
        // Positions double as ids, so an id only keeps pointing at the same item while the list
        // order stays the same.
        return (long) pos;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        ApkInfo apkInfo = (ApkInfo) this.items.get(pos);
        // This first inflation is the row returned when the item is null; both branches below
        // inflate their own layout and replace it.
        View view = this.inflater.inflate(R.layout.down_now_app_item, null);
        if (apkInfo == null) {
            System.out.println("fileDownloader == null");
        }
        if (apkInfo != null) {
            String str = apkInfo.state;
            System.out.println("pos = " + pos + "  ==================================================== install = " + str);
            // state "2" means the download is still running
            if ("2".equals(str)) {
                DownloadingItemHolder di = new DownloadingItemHolder(this);
                view = this.inflater.inflate(R.layout.down_now_app_item, null);
                di.iconView = (ImageView) view.findViewById(R.id.down_n_a_icon);
                di.nameView = (TextView) view.findViewById(R.id.down_n_a_name);
                di.infoView = (TextView) view.findViewById(R.id.down_n_a_info);
                di.stateView = (TextView) view.findViewById(R.id.down_n_a_state);
                di.progressBar = (ProgressBar) view.findViewById(R.id.down_n_a_downloadbar);
                // The icon path is ModuleConfig's icon directory followed by versionName; for
                // example, a directory "icons/" and versionName "a.png" give "icons/a.png".
                di.iconView.setImageBitmap(BitmapFactory.decodeFile(new StringBuilder(String.valueOf(ModuleConfig.getIconDir())).append(apkInfo.versionName).toString()));
                di.nameView.setText(apkInfo.title);
                di.infoView.setText(apkInfo.iconUrl);
                // The bar runs from 0 to size with downs as the current value, so size 2000 and
                // downs 500 fill a quarter of it.
                di.progressBar.setMax(apkInfo.size);
                di.progressBar.setProgress(apkInfo.downs);
            } else {
                FinishedItemHolder fi = new FinishedItemHolder(this);
                view = this.inflater.inflate(R.layout.down_finish_app_item, null);
                fi.iconView = (ImageView) view.findViewById(R.id.down_f_a_icon);
                fi.nameView = (TextView) view.findViewById(R.id.down_f_a_name);
                fi.infoView = (TextView) view.findViewById(R.id.down_f_a_info);
                fi.ratingView = (RatingBar) view.findViewById(R.id.down_f_a_app_rating);
                fi.stateView = (TextView) view.findViewById(R.id.down_f_a_state);
                fi.iconView.setImageBitmap(BitmapFactory.decodeFile(new StringBuilder(String.valueOf(ModuleConfig.getIconDir())).append(apkInfo.versionName).toString()));
                fi.nameView.setText(apkInfo.title);
                fi.infoView.setText(apkInfo.iconUrl);
                // md5 must hold a number here, because Float.parseFloat throws on any other text.
                fi.ratingView.setRating(Float.parseFloat(apkInfo.md5));
                if (apkInfo.isInstalled()) {
                    fi.stateView.setText(R.string.app_install_y);
                } else {
                    fi.stateView.setText(R.string.app_install_n);
                }
            }
        }
        // Every row, including the fallback row for a null item, gets the same selector
        // background.
        view.setBackgroundResource(R.drawable.hlist_selector_bg4);
        return view;
    }
}
