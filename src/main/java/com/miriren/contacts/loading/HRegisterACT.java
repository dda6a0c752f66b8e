/*
 * Registration screen: RegisterSubmitListener reads the package-visible fields. When the base
 * class calls onLoginSucceeded, the screen hands the inherited mobile and password to HValidateACT
 * with entry 1. There the typed code completes registration through hdcManager.register. The
 * screen re-registers as hdcManager's listener on resume, like the other loading screens.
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

public class HRegisterACT extends HBaseACT
{

	private Button	exitButton;
	EditText				mobileEdit;
	EditText				passwordEdit;
	EditText				password2Edit;
	private Button	registerButton;

	@Override
	protected final void onLoginSucceeded()
	{
		Intent i = new Intent();
		// entry 1 makes HValidateACT's OK button call register with this mobile and password plus
		// the entered code.
		i.putExtra("entry", 1);
		i.putExtra("mobile", mobile);
		i.putExtra("password", password);
		i.setClass(this, HValidateACT.class);
		// The 188 result is only logged by onActivityResult below before it goes to the base
		// class.
		startActivityForResult(i, 188);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		FileLogger.logInfo("hll", "HRegisterACT onActivityResult: requestCode = " + requestCode + " ;resultCode = "
				+ resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		mobileEdit = (EditText) findViewById(R.id.mobile_edt);
		passwordEdit = (EditText) findViewById(R.id.password_edt);
		password2Edit = (EditText) findViewById(R.id.password2_edt);
		registerButton = (Button) findViewById(R.id.register_btn);
		exitButton = (Button) findViewById(R.id.exit_btn);
		registerButton.setOnClickListener(new RegisterSubmitListener(this));
		exitButton.setOnClickListener(new RegisterCancelListener(this));
		registerButton.findFocus();
		// The listener is set here and again in onResume, since other screens replace it while
		// they are in front.
		hdcManager.setListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Search is consumed; everything else, back included, is left to the base class.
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
