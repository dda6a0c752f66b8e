/*
 * Appends the pressed key's text to the dial display when inputValidator accepts it and the
 * display holds fewer than 28 characters. It then reports the new text to inputListener.
 */
package com.miriren.android.view;

import android.view.View;
import android.widget.Toast;

import com.miriren.contacts.R;

final class DigitClickListener implements View.OnClickListener {

	private HDialView dialView;
	
	DigitClickListener(HDialView dialView) {
		this.dialView = dialView;
	}
	
	@Override
	public final void onClick(View v) {
		int id = v.getId();
		dialView.playTone();
		// inputValidator is dereferenced without a null check, so setInputValidator must be called
		// before any key is pressed.
		if (dialView.inputValidator.validate(dialView.getKeyText(v), dialView.displayText.getText().toString())) {
			String textString = dialView.displayText.getText() == null ?
	        		"" : dialView.displayText.getText().toString();
			
	        // A display already at 28 characters refuses the key with a toast, so the text can
	        // never grow past 28.
	        if (textString.length() >= 28) {
	        	Toast.makeText(dialView.context, R.string.input_too_long, Toast.LENGTH_SHORT).show();
	        } else {
	        	dialView.displayText.setText(textString +dialView.getKeyText(v));
	        	if (dialView.inputListener != null) {
		        	if (!dialView.displayText.getText().toString().equals(textString)) {
		        		dialView.inputListener.onInputChanged(dialView.displayText.getText().toString());
		        	}
				}
	        }
	        
		}
	}

}
