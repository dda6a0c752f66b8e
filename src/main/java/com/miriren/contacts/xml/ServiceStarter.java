package com.miriren.contacts.xml;

import android.os.Handler;

import com.miriren.net.service.sync.Pacemaker;

/**
 * When run, it installs a RefreshListener built from this starter as the Pacemaker listener,
 * replacing any earlier one.
 */
public final class ServiceStarter  implements Runnable{
	Handler handler;
	int timeout;
	public ServiceStarter(Handler handler){
		this.handler=handler;
		timeout=110;
	}
	@Override
	public void run() {
		Pacemaker.listener=new RefreshListener(this);
	}

}
