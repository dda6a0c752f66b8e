/*
 * Handles a tap on the right side panel. With the keypad shown, it highlights the right button and
 * calls onFilterModeSelected; otherwise it calls onSearchModeSelected.
 */
package com.miriren.android.view;

import android.view.View;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class RightPanelListener implements View.OnClickListener {

	private HDialView dialView;
	
	RightPanelListener(HDialView dialView) {
		this.dialView = dialView;
	}
	
	@Override
	public final void onClick(View panel) {
		dialView.playTone();
		if (dialView.isKeypadShown()) {
			FileLogger.logInfo("sampleco","right show show show time");
			dialView.rightButton.setBackgroundResource(R.drawable.jianpan_s_y);
			dialView.leftButton.setBackgroundResource(R.drawable.jianpan_n_n);
			// panelController has no null check here, so setPanelController must already have been
			// called.
			dialView.panelController.onFilterModeSelected();
		} else {
			FileLogger.logInfo("sampleco","right not show");
			dialView.panelController.onSearchModeSelected();
		}
	}

}
