package com.miriren.net.session.module.tools;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class DownloadingItemHolder {
    ImageView iconView;
    TextView infoView;
    TextView nameView;
    ProgressBar progressBar;
    TextView stateView;
    private DownloadListAdapter adapter;

    DownloadingItemHolder(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }
}
