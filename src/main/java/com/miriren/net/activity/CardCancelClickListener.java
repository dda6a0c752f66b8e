package com.miriren.net.activity;

import android.view.View;

final class CardCancelClickListener implements View.OnClickListener {
	private HanimeMdActivity activity;

	CardCancelClickListener(HanimeMdActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.finish();
	}
}
