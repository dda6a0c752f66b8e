/*
 * Starts Hdcservice after boot or when one specific package is added, and clears
 * Hdcservice.serviceBound when that package is added or removed so the service's next onStart
 * starts and binds again.
 */
package com.miriren.contacts.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miriren.android.location.FileLogger;

public class HllReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("android.intent.action.BOOT_COMPLETED")){
			//开机时启服务
			FileLogger.logInfo("hllReceiver_log", "receive broadcast  start service");
			context.startService(new Intent(context,Hdcservice.class));
		}else  if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED") && intent.getData().toString().equals("package:com.miriren.android")){
			
	          //安装时启服务 
			Intent service = new Intent(context,Hdcservice.class);
			// Reset before startService so the onStart it triggers redoes the start-and-bind step.
			Hdcservice.serviceBound = false;
			service.putExtra("falgll", true);
			context.startService(service);
		}
		// Not chained with the branches above, so this check runs for every action received.
		if(intent.getAction().equals("android.intent.action.PACKAGE_REMOVED") && intent.getData().toString().equals("package:com.miriren.android")){
              Hdcservice.serviceBound = false;
		}
	}

}
