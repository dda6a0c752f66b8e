/*
 * Verification-code screen reached from registration (entry 1, with mobile and password) or from
 * forgotten password (entry 2, with mobile only). ValidateOkClickListener branches on entry to
 * either register or open the reset screen. When the base class reports through
 * whetherLoginOKWork, the screen closes. It re-registers as hdcManager's listener on resume, like
 * the other loading screens.
 */
package com.miriren.contacts.loading;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;

public class HValidateACT extends HBaseACT
{
	private Button		okButton;
	private Button		exitButton;
	EditText			validateCodeEdit;
	int entry;
	/**
	 * Assigned before super.onCreate and used by the OK listener to look up TelephonyManager.
	 */
	Context				appContext		= null;
	@Override
	protected final void whetherLoginOKWork()
	{
		FileLogger.logInfo("hll", "HValidateACT---whetherLoginOKWork()--implementing!");
		finish();
		super.whetherLoginOKWork();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		FileLogger.logInfo("hll", "HValidateACT onActivityResult: requestCode = " + requestCode + " ;resultCode = "
				+ resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		appContext = this.getApplicationContext();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.validate);
		validateCodeEdit = (EditText) findViewById(R.id.validate_code_edt);
		okButton = (Button) findViewById(R.id.ok_btn);
		exitButton = (Button) findViewById(R.id.exit_btn);
		okButton.setOnClickListener(new ValidateOkClickListener(this));
		exitButton.setOnClickListener(new ValidateExitClickListener(this));
		Intent i = getIntent();
		// With the default 0, the OK button stores the code but takes neither branch.
		entry = i.getIntExtra("entry", 0);
		mobile = i.getStringExtra("mobile");
		// For entry 2 the caller sends no password, so this is null.
		password = i.getStringExtra("password");
		hdcManager.setListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Search is swallowed; back and other keys follow the base class.
		if (keyCode == KeyEvent.KEYCODE_SEARCH)
		{

			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		hdcManager.setListener(this);
	}

}
