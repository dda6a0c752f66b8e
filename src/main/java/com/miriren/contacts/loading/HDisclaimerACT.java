/*
 * Shows the disclaimer and reports the user's choice through the result code: 1 after
 * DisclaimerAcceptListener clears the flag, 2 on decline, 0 on back. The listeners read this
 * activity's preferences field, so it has to be assigned in onCreate before any click can arrive.
 */
package com.miriren.contacts.loading;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;

public class HDisclaimerACT extends HBaseACT
{
	SharedPreferences preferences;
	private Button	submitButton;
	private Button declineButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer);
		submitButton = (Button) findViewById(R.id.disclaimer_submit);
		declineButton = (Button) findViewById(R.id.disclaimer_cl);
		preferences = getSharedPreferences("miriren_contacts", MODE_PRIVATE);
		submitButton.setOnClickListener(new DisclaimerAcceptListener(this));
		declineButton.setOnClickListener(new DisclaimerDeclineListener(this));
	}
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// 0 is the same value as RESULT_CANCELED, so to the caller a back press looks like a
			// plain cancel.
			setResult(0);
			finish();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

}
