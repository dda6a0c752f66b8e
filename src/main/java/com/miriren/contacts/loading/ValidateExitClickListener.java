/*
 * Exit button of the validate screen: it finishes without setting a result, so the caller receives
 * RESULT_CANCELED.
 */
package com.miriren.contacts.loading;

import android.view.View;

final class ValidateExitClickListener implements View.OnClickListener
{
	private HValidateACT	owner;

	/**
	 * 构造函数
	 */
	ValidateExitClickListener(HValidateACT s)
	{
		owner = s;
	}

	@Override
	public final void onClick(View v)
	{
		owner.finish();
	}
}
