/*
 * Forgotten-password screen: the user enters a mobile number and ForgetPasswordOkListener asks
 * hdcManager for a code. When the base class calls onLoginFailed, this screen opens HValidateACT
 * with entry 2 and that number. It registers itself as hdcManager's listener in onCreate and again
 * in onResume, because the other loading screens also set themselves as that listener.
 */
package com.miriren.contacts.loading;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;

public class HForgetPasswordACT extends HBaseACT
{
	private Button	okButton;

	private Button	exitButton;
	EditText				mobileEdit;

	@Override
	protected final void onLoginFailed()
	{
		Intent i = new Intent();
		// entry 2 makes HValidateACT's OK button open the reset-password screen instead of
		// registering (entry 1).
		i.putExtra("entry", 2);
		i.putExtra("mobile", mobile);
		i.setClass(this, HValidateACT.class);
		// Request code 188 is shared by the loading screens for the validate and reset steps. Here
		// the result is only logged and passed to the base class.
		startActivityForResult(i, 188);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		FileLogger.logInfo("hll", "HForgetPasswordACT onActivityResult: requestCode = " + requestCode + " ;resultCode = "
				+ resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		mobileEdit = (EditText) findViewById(R.id.mobile_edt);
		okButton = (Button) findViewById(R.id.ok_btn);
		exitButton = (Button) findViewById(R.id.exit_btn);
		okButton.setOnClickListener(new ForgetPasswordOkListener(this));
		exitButton.setOnClickListener(new ForgetPasswordExitListener(this));
		hdcManager.setListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Search is consumed so it does nothing; every other key, back included, goes to the base
		// class.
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
		// Taking the listener back on resume means replies reach this screen again after another
		// screen has replaced it.
		hdcManager.setListener(this);
	}

}
