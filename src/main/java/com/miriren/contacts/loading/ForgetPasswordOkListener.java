/*
 * Confirm button of the forgotten-password screen: it copies the typed mobile number into the
 * screen's mobile field and asks the shared hdcManager to send a verification code.
 */
package com.miriren.contacts.loading;

import android.view.View;
import android.widget.Toast;

import com.miriren.contacts.R;

final class ForgetPasswordOkListener implements View.OnClickListener
{
	private HForgetPasswordACT	owner;

	/**
	 * 构造函数
	 */
	ForgetPasswordOkListener(HForgetPasswordACT s)
	{
		owner = s;
	}

	@Override
	public final void onClick(View v)
	{
		owner.mobile = owner.mobileEdit.getText().toString();
		// A blank field shows a toast and returns early, so no code request goes out.
		if (owner.mobile == null || owner.mobile.equals(""))
		{
			Toast.makeText(owner, R.string.mobile_cannot_empty, Toast.LENGTH_LONG).show();
			return;
		}
		owner.hdcManager.sendVerifyCode(owner.mobile, 1);
	}
}
