/*
 * Long press on the back key: it empties the display and reports empty input, without the tone or
 * an onCleared callback.
 */
package com.miriren.android.view;

import android.view.View;

final class LongClearListener implements View.OnLongClickListener {

	private HDialView dialView;
	
	LongClearListener(HDialView dialView) {
		this.dialView = dialView;
	}
	
	@Override
	public final boolean onLongClick(View v) {
		dialView.displayText.setText("");
		if (dialView.inputListener != null) {
			dialView.inputListener.onInputChanged("");
		}
		// Returning false marks the long press as not consumed.
		return false;
	}

}
