/*
 * Handles any message the same way. It dismisses progressDialog6 when there is one, then logs the
 * favourites and recents counts from selfInfo.
 */
package com.miriren.contacts.contactlist;

import android.os.Handler;
import android.os.Message;

import com.miriren.android.location.FileLogger;

final class SelfDetailHandler extends Handler{
	private HSelfDetailEdtACT activity;
	
	 SelfDetailHandler(HSelfDetailEdtACT activity){
		super();
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if(activity.progressDialog6!=null)
			activity.progressDialog6.dismiss();
		FileLogger.logInfo("contactsapp","size online : "+ activity.selfInfo.getFavorites().size() + " size offline : "+activity.selfInfo.getRecents().size());
	}
}
