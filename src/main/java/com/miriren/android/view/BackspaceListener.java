/*
 * Handles a tap on the back key. It plays the key tone and removes the last character of the
 * display. It tells clearListener when the only remaining character is about to go, and tells
 * inputListener the shortened text. An empty display changes nothing beyond the tone.
 */
package com.miriren.android.view;

import android.view.View;

final class BackspaceListener implements View.OnClickListener {

	private HDialView dialView;
	
	BackspaceListener(HDialView dialView) {
		this.dialView = dialView;
	}
	
	@Override
	public final void onClick(View v) {
		dialView.playTone();
		String textString = dialView.displayText.getText() == null ?
        		"" : dialView.displayText.getText().toString();
		if (!textString.equals("")) {
			// Text "5" fires onCleared before the display becomes empty, while "123" just becomes
			// "12" without it.
			if (textString.length() == 1) {
				if (dialView.clearListener != null) {
					dialView.clearListener.onCleared();
				}
			}
			dialView.displayText.setText(textString.substring(0, textString.length() - 1));
			if (dialView.inputListener != null) {
				if (!dialView.displayText.getText().toString().equals(textString)) {
					dialView.inputListener.onInputChanged(dialView.displayText.getText().toString());
				}
			}
		}
	}

}
