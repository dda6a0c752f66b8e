/*
 * Switches the dial view between two states. The expanded state has the keypad visible and a 50 dp
 * number bar; the collapsed state hides the keypad and shrinks the bar to 38 dp. Collapsing also
 * clears the text and blanks both side buttons. Both directions call onModeReset, flip keypadShown
 * and notify clearListener.
 */
package com.miriren.android.view;

import android.view.View;
import android.view.ViewGroup;

import com.miriren.contacts.R;

final class ToggleListener implements View.OnClickListener {

	private HDialView dialView;
	
	ToggleListener(HDialView dialView) {
		this.dialView = dialView;
	}
	
	@Override
	public final void onClick(View v) {
		dialView.playTone();
		HDialView dialView = this.dialView;
		boolean keypadShown = dialView.isKeypadShown();

        ViewGroup.LayoutParams layoutParams = dialView.numberBar.getLayoutParams();
		layoutParams.width = dialView.numberBar.getWidth();
		if (keypadShown) {
			// For example, density 1.5 gives 38 × 1.5 + 0.5 = 57.5, which truncates to 57 px.
			layoutParams.height = (int)(38 * dialView.getResources().getDisplayMetrics().density +0.5f);
			dialView.numberBar.setBackgroundResource(R.drawable.jianpan_n);
			dialView.keyboardPanel.setVisibility(ViewGroup.GONE);
			// Resource 0 removes the background, so neither side button shows a mode while
			// collapsed.
			dialView.leftButton.setBackgroundResource(0);
			dialView.rightButton.setBackgroundResource(0);
			dialView.setDisplayText("");
			if (dialView.inputListener != null) {
	            dialView.inputListener.onInputChanged("");
	        }
			if (dialView.panelController != null) {
				dialView.panelController.onModeReset();
			}
		} else {
			layoutParams.height = (int)(50 * dialView.getResources().getDisplayMetrics().density + 0.5f);
			dialView.numberBar.setBackgroundResource(R.drawable.jianpan_y);
			dialView.keyboardPanel.setVisibility(ViewGroup.VISIBLE);
			// Expanding restores the left-mode highlight, the same default that reset() and the
			// constructor set.
			dialView.leftButton.setBackgroundResource(R.drawable.jianpan_n_y);
			dialView.rightButton.setBackgroundResource(R.drawable.jianpan_s_n);
			if (dialView.panelController != null) {
				dialView.panelController.onModeReset();
			}
		}
		dialView.numberBar.setLayoutParams(layoutParams);
		
		
		// Flipped from the value read at the start, so the branch taken and the new state always
		// agree.
		dialView.keypadShown = !keypadShown;
		
		if (dialView.clearListener != null) {
			dialView.clearListener.onCleared();
		}
	}

}
