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
		// Clearing is_first stops the disclaimer from showing again. The change is committed
		// before finish so it is saved when the caller reads it.
		editor.putBoolean("is_first", false);
		editor.commit();
		owner.setResult(1);
		owner.finish();
		
	}
}
