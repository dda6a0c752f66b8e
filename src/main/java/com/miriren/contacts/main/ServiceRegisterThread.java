/*
 * Worker that OperationClickListener starts for type 2; it passes type 2, the start-up time, and
 * the mobile and password to the service login.
 */
package com.miriren.contacts.main;

import com.miriren.contacts.loading.HStartUpACT;

final class ServiceRegisterThread extends Thread {

	private OperationClickListener clickListener;
	
	ServiceRegisterThread(OperationClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		clickListener.activity.hdcManager.login(2, HStartUpACT.startTime, clickListener.activity.mobile, clickListener.activity.password);
	}
}
