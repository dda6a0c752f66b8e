package com.miriren.net.session.module.tools;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

final class ModuleItemHolder {
    ImageView iconView;
    TextView infoView;
    TextView installView;
    TextView nameView;
    RatingBar ratingView;
    TextView sizeView;
}
