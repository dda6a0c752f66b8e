/*
 * Reset-password screen opened from HValidateACT. Its intent carries the mobile number and the
 * typed verification code, which are stored in the inherited mobile and resetToken fields. The
 * package-visible new-password fields are read by ResetPasswordSubmitListener. When the base class
 * reports through whetherLoginOKWork, the screen closes.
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

public class HResetPasswordACT extends HBaseACT
{

	private Button		resetButton;
	private Button		exitButton;
	private EditText	oldPasswordEdit;
	EditText			newPasswordEdit;
	EditText			newPassword2Edit;
	private int			entry;

	@Override
	protected final void whetherLoginOKWork()
	{
		FileLogger.logInfo("hll", "HResetPasswordACT---whetherLoginOKWork()--implementing!");
		// finish only schedules the close, so the base class's whetherLoginOKWork still runs
		// afterwards on this instance.
		finish();
		super.whetherLoginOKWork();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		FileLogger.logInfo("hll", "HResetPasswordACT onActivityResult: requestCode = " + requestCode + " ;resultCode = "
				+ resultCode);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password);
		oldPasswordEdit = (EditText) findViewById(R.id.old_password_edt);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_edt);
		newPassword2Edit = (EditText) findViewById(R.id.new_password2_edt);
		resetButton = (Button) findViewById(R.id.reset_password_btn);
		exitButton = (Button) findViewById(R.id.exit_btn);
		resetButton.setOnClickListener(new ResetPasswordSubmitListener(this));
		exitButton.setOnClickListener(new ResetPasswordCancelListener(this));
		Intent i = getIntent();
		// entry falls back to 0 when the extra is absent; HValidateACT always sends 1.
		entry = i.getIntExtra("entry", 0);
		mobile = i.getStringExtra("mobile");
		// The extra is named verifycode but holds the code typed on the validate screen.
		// getStringExtra gives null if it is missing.
		resetToken = i.getStringExtra("verifycode");
		// The listener is set again in onResume because other loading screens take it while in
		// front.
		hdcManager.setListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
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
