/*
 * Handles the call key. An empty display shows the number_empty toast; otherwise the text is
 * handed to dialListener and the display is emptied.
 */
package com.miriren.android.view;

import android.view.View;
import android.widget.Toast;

import com.miriren.contacts.R;

final class CallClickListener implements View.OnClickListener {

	private HDialView dialView;
	
	CallClickListener(HDialView dialView) {
		this.dialView = dialView;
	}
	
	@Override
	public final void onClick(View v) {
		dialView.playTone();
		String number = dialView.displayText.getText() == null ?
        		"" : dialView.displayText.getText().toString();
        if (number.equals("")) {
        	Toast.makeText(dialView.context, R.string.number_empty, Toast.LENGTH_SHORT).show();
        } else {
        	if (dialView.dialListener != null) {
        		dialView.dialListener.onNumberDialed(number);
        	}
        	// Emptied with setText directly rather than setDisplayText, so inputListener is not
        	// told about the empty text here.
        	dialView.displayText.setText("");
        }
	}

}
