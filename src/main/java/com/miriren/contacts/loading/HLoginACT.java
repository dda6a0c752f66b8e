/*
 * Login screen with links to forgotten password, register and direct use. Its fields are
 * package-visible so the separate listener classes can read them. A completed login, reported
 * through whetherLoginOKWork, closes the screen with result 1, and a non-canceled result for
 * request 188 is treated the same way. It registers with hdcManager and also with the service that
 * HStartUpACT binds.
 */
package com.miriren.contacts.loading;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.main.HBaseACT;

public class HLoginACT extends HBaseACT
{

	private Button		directUseButton;
	EditText			passwordEdit;
	EditText			mobileEdit;
	private Button		loginButton;
	private Button		registerButton;
	private TextView	forgetPasswordText;

	@Override
	protected final void whetherLoginOKWork()
	{
		// setResult has to come before finish for the caller to receive 1.
		setResult(1);
		finish();
		super.whetherLoginOKWork();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		FileLogger.logInfo("hll", "HLoginACT onActivityResult: requestCode = " + requestCode + " ;resultCode = "
				+ resultCode);
		// Any result for request 188 other than RESULT_CANCELED (0) counts as success, for example
		// 1 or -1. super is not called, so the base class never sees these results.
		if (requestCode == 188 && resultCode != RESULT_CANCELED)
		{
			whetherLoginOKWork();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		forgetPasswordText = (TextView) findViewById(R.id.forget_password_text);
		mobileEdit = (EditText) findViewById(R.id.mobile_edt);
		passwordEdit = (EditText) findViewById(R.id.password_edt);
		loginButton = (Button) findViewById(R.id.login_btn);
		directUseButton = (Button) findViewById(R.id.direct_use_btn);
		registerButton = (Button) findViewById(R.id.register_btn);

		forgetPasswordText.setOnClickListener(new ForgetPasswordListener(this));
		loginButton.setOnClickListener(new LoginSubmitListener(this));
		registerButton.setOnClickListener(new RegisterLinkListener(this));
		directUseButton.setOnClickListener(new LoginCancelListener(this));
		// boundService is static and is assigned only in HStartUpACT.onServiceConnected, so this
		// screen relies on that connection having happened first.
		HStartUpACT.boundService.setListener(this);
		hdcManager.setListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Search is swallowed; back and all other keys keep the base behaviour.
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
