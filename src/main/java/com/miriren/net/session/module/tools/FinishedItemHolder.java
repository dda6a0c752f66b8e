/*
 * Holds the views of one finished-download row, which DownloadListAdapter.getView fills in,
 * together with a reference to that adapter.
 */
package com.miriren.net.session.module.tools;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class FinishedItemHolder {
    ImageView iconView;
    TextView infoView;
    TextView nameView;
    RatingBar ratingView;
    TextView stateView;
    private DownloadListAdapter adapter;

    FinishedItemHolder(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }
}
