/*
 * Button listener that logs the click and dismisses the grid screen's alertDialog, reached through
 * the owning GridItemClickListener. alertDialog must be non-null when clicked.
 */
package com.miriren.net.activity;

import android.view.View;

import com.miriren.android.location.FileLogger;

final class NegativeClickListener implements View.OnClickListener {

	private GridItemClickListener listener;

	NegativeClickListener(GridItemClickListener listener) {
		this.listener = listener;
	}

	public final void onClick(View view) {
		FileLogger.logInfo("[myLog]", "click negative button.");
		this.listener.gridAct.alertDialog.dismiss();
	}
}
