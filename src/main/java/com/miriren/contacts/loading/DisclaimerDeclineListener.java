/*
 * Decline button of the disclaimer screen: it closes the screen with result code 2, which is
 * distinct from accept (1) and back (0).
 */
package com.miriren.contacts.loading;

import android.view.View;

final class DisclaimerDeclineListener implements View.OnClickListener
{
	private HDisclaimerACT	owner;

	DisclaimerDeclineListener(HDisclaimerACT s)
	{
		owner = s;
	}

	@Override
	public final void onClick(View v)
	{
		owner.setResult(2);
		owner.finish();
	}
}
