/*
 * Retry button listener for the image-grid activity. When offline, it shows a toast. Otherwise it
 * switches to the loading screen and starts a LoginCheckThread.
 */
package com.miriren.net.activity;

import android.content.DialogInterface;

import com.miriren.contacts.R;

final class RetryDialogClickListener implements DialogInterface.OnClickListener {
	final HanimeMdimgActivity activity;
	RetryDialogClickListener(HanimeMdimgActivity activity) {
		this.activity=activity;
	}
	//重新登入
	public final void onClick(DialogInterface dialog, int whichButton) {
		if(activity.serviceBinder.getConfig().isOffline()){
			activity.showOfflineToast();
		}else{
			activity.setContentView(R.layout.loading);
			activity.startFlipper();
			// Only one check runs at a time. ActivityMessageHandler clears the field on message 3,
			// which allows the next retry.
			if(activity.loginCheckThread==null){
				activity.loginCheckThread= new LoginCheckThread(this);
				activity.loginCheckThread.start();
			}
		}
	}
}
