package com.miriren.contacts.contactlist;

import com.miriren.contacts.service.Hdcservice;

final class DelayResetThread extends Thread{

	private HContactDetailEdtACT activity;
	
	DelayResetThread(HContactDetailEdtACT activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// Clears Hdcservice.localEditInProgress two seconds after start. An interrupt only logs and then
			// clears the flag at once.
			Thread.sleep(2 * 1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Hdcservice.localEditInProgress = false;
	}
}
