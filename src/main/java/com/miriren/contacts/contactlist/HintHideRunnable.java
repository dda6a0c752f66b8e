package com.miriren.contacts.contactlist;

import android.view.View;

/**
 * Hides the scroll hint overlay.
 */
final class HintHideRunnable implements Runnable
{
	private HContactListACT activity;

	HintHideRunnable(HContactListACT activity)
	{
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		activity.letterHintText.setVisibility(View.INVISIBLE);
	}
}
