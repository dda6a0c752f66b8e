/*
 * Shows a confirm dialog titled sms_title. OK runs SendSmsClickListener and Cancel runs
 * EmptyClickListener; each is built with this listener so it can reach the detail activity.
 */
package com.miriren.contacts.contactlist;

import android.app.AlertDialog;
import android.view.View;

import com.miriren.contacts.R;

final class InviteClickListener implements View.OnClickListener
{
	final  HContactDetailACT activity;

	InviteClickListener(HContactDetailACT activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v)
	{
		new AlertDialog.Builder(this.activity).setTitle(R.string.sms_title).setPositiveButton(
				R.string.dialog_del_ok, new SendSmsClickListener(this))
				.setNegativeButton(R.string.dialog_del_cl, new EmptyClickListener(this)).create()
				.show();
	}
}
