/*
 * Plain holder for the four views of a list row; it has no behavior of its own.
 */
package com.miriren.net.session.module.tools;

import android.widget.ImageView;
import android.widget.TextView;

final class ListItemHolder {
    ImageView iconView;
    TextView infoView;
    TextView nameView;
    TextView stateView;
}
