/*
 * Holds one row's image and text views and a Context, tied to the activity it was built for;
 * whoever builds the row fills the package-visible fields.
 */
package com.miriren.net.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageViewHolder {
    ImageView ringIcon;
    TextView nameText;
    ImageView dwIcon;
    ImageView memberIcon;
    Context context;

    private HanimeMdimgActivity activity;
    public ImageViewHolder(HanimeMdimgActivity activity) {
       this.activity=activity;
   }

}
