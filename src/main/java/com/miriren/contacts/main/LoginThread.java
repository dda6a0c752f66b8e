/*
 * Runs the service login off the UI thread, passing operation type 1, the start-up time from
 * HStartUpACT, and the username and password given at construction.
 */
package com.miriren.contacts.main;

import com.miriren.contacts.loading.HStartUpACT;

final class LoginThread extends Thread {
		private HBaseACT activity;
		private final String username;
		private final String password;
		
		LoginThread(HBaseACT activity,String username,String password){
			this.activity = activity;
			this.username = username;
			this.password = password;
		}
		
		@Override
		public  final void run() {
			
		     activity.hdcManager.login(1, HStartUpACT.startTime, username, password);
	        
		}
	
}
