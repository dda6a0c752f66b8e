package com.miriren.contacts.loading;

import android.content.SharedPreferences;
import android.view.View;

final class DisclaimerAcceptListener implements View.OnClickListener
{
	private HDisclaimerACT	owner;

	DisclaimerAcceptListener(HDisclaimerACT s)
	{
		owner = s;
	}

	@Override
	public final void onClick(View v)
	{
		SharedPreferences.Editor editor = owner.preferences.edit();
		// Clearing is_first_disclaimer stops the disclaimer from showing again (is_first is the
		// settings guide's int flag). The change is committed before finish so it is saved when
		// the caller reads it.
		editor.putBoolean("is_first_disclaimer", false);
		editor.commit();
		owner.setResult(1);
		owner.finish();
		
	}
}
