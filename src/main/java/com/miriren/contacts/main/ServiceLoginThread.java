/*
 * Worker that OperationClickListener starts for type 1; it calls the service login with type 1 and
 * the activity's mobile and password.
 */
package com.miriren.contacts.main;

import com.miriren.contacts.loading.HStartUpACT;

final class ServiceLoginThread extends Thread {

	private OperationClickListener clickListener;
	
	ServiceLoginThread(OperationClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		clickListener.activity.hdcManager.login(1, HStartUpACT.startTime, clickListener.activity.mobile, clickListener.activity.password);
	}
}
