/*
 * Holds one row view and the ids of its image, title and badge children, and finds each child with
 * findViewById only on its first request, keeping it in a field for later calls. The badge id is
 * always R.id.item_dw; the context is only stored and returned.
 */
package com.miriren.contacts.skin;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.contacts.R;

public final class ItemViewHolder {
	private View view;

	private TextView titleView;

	private ImageView imageView, badgeView;

	private int imageId, titleId, badgeId;

	private Context context;

	public ItemViewHolder(View view, int imageId, int titleId, Context context) {
		this.view = view;
		this.imageId = imageId;
		this.titleId = titleId;
		this.badgeId = R.id.item_dw;
		this.context = context;
	}

	public TextView getTitleView() {
		// A child that findViewById cannot find stays null, so the lookup runs again on every
		// call.
		if (titleView == null) {
			titleView = (TextView) view.findViewById(titleId);
		}
		return titleView;
	}

	public ImageView getImageView() {
		if (imageView == null) {
			imageView = (ImageView) view.findViewById(imageId);
		}
		return imageView;
	}

	public ImageView getBadgeView() {
		if (badgeView == null) {
			badgeView = (ImageView) view.findViewById(badgeId);
		}
		return badgeView;
	}

	public Context getContext() {
		return this.context;
	}
}
