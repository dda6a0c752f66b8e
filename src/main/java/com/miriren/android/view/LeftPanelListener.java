/*
 * Handles a tap on the left side panel. With the keypad shown, it highlights the left button and
 * calls onAllModeSelected; otherwise it calls onListModeSelected.
 */
package com.miriren.android.view;

import android.view.View;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

final class LeftPanelListener implements View.OnClickListener {

	private HDialView dialView;
	
	LeftPanelListener(HDialView dialView) {
		this.dialView = dialView;
	}
	
	@Override
	public final void onClick(View panel) {
		dialView.playTone();

		if (dialView.isKeypadShown()) {
			FileLogger.logInfo("sampleco","left show show show time");
			dialView.leftButton.setBackgroundResource(R.drawable.jianpan_n_y);
			dialView.rightButton.setBackgroundResource(R.drawable.jianpan_s_n);
			// panelController is used without a null check, so setPanelController must be called
			// before either side panel is tapped.
			dialView.panelController.onAllModeSelected();
		} else {
			FileLogger.logInfo("sampleco","left not show");
			dialView.panelController.onListModeSelected();
		}
	}

}
