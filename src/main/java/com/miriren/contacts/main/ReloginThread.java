/*
 * Calls the service login with operation type 2 off the UI thread, reading the mobile and password
 * from the activity held by the click listener.
 */
package com.miriren.contacts.main;

import com.miriren.contacts.loading.HStartUpACT;

final class ReloginThread extends Thread {

	private RelogonClickListener clickListener;
	
	ReloginThread(RelogonClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		clickListener.activity.hdcManager.login(2, HStartUpACT.startTime, clickListener.activity.mobile, clickListener.activity.password);
	}
}
