/*
 * Worker that OperationClickListener starts for type 3; it calls the service login with type 3 and
 * the activity's stored mobile and password.
 */
package com.miriren.contacts.main;

import com.miriren.contacts.loading.HStartUpACT;

final class ServiceSyncThread extends Thread {

	private OperationClickListener clickListener;
	
	ServiceSyncThread(OperationClickListener clickListener){
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		clickListener.activity.hdcManager.login(3, HStartUpACT.startTime, clickListener.activity.mobile, clickListener.activity.password);
	}
}
