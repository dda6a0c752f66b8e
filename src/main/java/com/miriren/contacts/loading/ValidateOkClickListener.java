/*
 * Confirm button of the validate screen. It stores the typed code in resetToken and then branches
 * on entry. Entry 1 registers through hdcManager with the saved mobile and password, and entry 2
 * opens HResetPasswordACT with the number and code. Any other entry value only stores the code.
 */
package com.miriren.contacts.loading;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.miriren.android.location.FileLogger;

final class ValidateOkClickListener implements View.OnClickListener
{
	private HValidateACT	owner;

	/**
	 * 构造函数
	 */
	ValidateOkClickListener(HValidateACT s)
	{
		owner = s;
	}

	@Override
	public final void onClick(View v)
	{
		FileLogger.logInfo("hll", "clicked the ok button in the validating page for restting password!");
		// The code is saved first because both branches need it: as the third register argument,
		// or as the verifycode extra.
		owner.resetToken = owner.validateCodeEdit.getText().toString();
		// 获取用户的IMSI（结果未使用）
		TelephonyManager telephonyManager = (TelephonyManager) owner.appContext
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simNumber = telephonyManager.getSubscriberId();
		// 发送注册请求
		if (owner.entry == 1)
		{
			FileLogger.logInfo("hll", "newRegister!");
			owner.hdcManager.register(owner.mobile, owner.password, owner.resetToken);
		}
		// 打开重置密码页面
		else if (owner.entry == 2)
		{
			FileLogger.logInfo("hll", "resetPassword!");
			Intent i = new Intent();
			// This entry value is read by HResetPasswordACT and is separate from this screen's own
			// entry 2.
			i.putExtra("entry",  1);
			i.putExtra("mobile", owner.mobile);
			i.putExtra("verifycode", owner.resetToken);
			i.setClass(owner, HResetPasswordACT.class);
			// The 188 result comes back to HValidateACT.onActivityResult, which only logs it and
			// passes it to the base class.
			owner.startActivityForResult(i, 188);
		}
	}
}
