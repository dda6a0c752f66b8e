package com.miriren.contacts.contactlist;

import android.view.View;

final class SelfDetailClickListener implements View.OnClickListener {
	SelfDetailClickListener(HSelfDetailACT act){
		activity = act;
	}
	@Override
	public final void onClick(View v){
		// Route 1 must be set before checkNetwork, which reads loginRoute.
		activity.loginRoute = 1;
		activity.checkNetwork();
	}
	private HSelfDetailACT activity;
}
