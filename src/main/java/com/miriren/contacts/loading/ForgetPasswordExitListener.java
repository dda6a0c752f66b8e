/*
 * Exit button of the forgotten-password screen: it only finishes the activity, with no result set
 * and no request sent.
 */
package com.miriren.contacts.loading;

import android.view.View;

final class ForgetPasswordExitListener implements View.OnClickListener
{
	private HForgetPasswordACT	owner;

	/**
	 * 构造函数
	 */
	ForgetPasswordExitListener(HForgetPasswordACT s)
	{
		owner = s;
	}

	@Override
	public final void onClick(View v)
	{
		owner.finish();
	}
}
