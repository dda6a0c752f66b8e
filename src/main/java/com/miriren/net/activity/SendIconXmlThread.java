/*
 * Background thread that registers a user's chosen icon with the server. It builds a short XML
 * command from the user id and icon name and sends it over HTTP to ServerClient.serverHost.
 * Network failures are logged and not passed on, so the caller gets no signal of success or
 * failure.
 */
package com.miriren.net.activity;

import android.util.Log;

import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.session.ServerClient;

import java.io.IOException;

final class SendIconXmlThread extends Thread {
	private HCutPhotoACT activity;
	private final String userId;
	private final String iconName;
	SendIconXmlThread(HCutPhotoACT activity,String userId,String iconName){
		this.activity=activity;
		this.userId=userId;
		this.iconName=iconName;
	}
	public final void run(){
	    //向服务器注册图片
	    StringBuffer sb = new StringBuffer();
		sb.append("<M1 V=\"10064\">");
		// The user id goes in the attribute and the icon name in the element body, inserted as
		// given.
		sb.append("<U V=\""+userId+"\">"+iconName+"</U>");
		sb.append("</M1>");
		try {
			ResourceDownloader.sendCommand(activity, "http://"+ServerClient.serverHost,sb.toString());
			Log.i("dawn","setIcomToSer xml = "+sb.toString());
		} catch (IOException e) {
			e.printStackTrace();
			Log.i("dawn","setIcomToSer is exception~!!!!!!");
		}	    
	}
}
