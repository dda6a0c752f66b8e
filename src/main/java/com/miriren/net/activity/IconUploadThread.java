/*
 * Sends one XML command to the server at ServerClient.sourceUrl on a background thread. An
 * IOException is only logged, so the caller learns nothing of the outcome.
 */
package com.miriren.net.activity;

import android.content.Context;

import com.miriren.android.location.FileLogger;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.session.ServerClient;

import java.io.IOException;

//上传设置图标动作编号=10064

final class IconUploadThread extends Thread {
	
	private HimgGridActivity activity;
	private final String userId;
	private final Context context;
    IconUploadThread(HimgGridActivity activity,String userId, Context context){
        this.activity=activity;
        this.userId=userId;
        this.context=context;
    }
    @Override
    public final void run() {
    			// Example: userId "abc" with a configured user id "42" yields <M1 V="10064"><U
    			// V="abc">42</U></M1>.
    			StringBuffer xml=new StringBuffer();
				xml.append("<M1 V=\"10064\">");
				xml.append("<U V=\""+userId+"\">"+activity.serviceApi.getConfig().getUserId()+"</U>");
				xml.append("</M1>");
				try {
					ResourceDownloader.sendCommand(context, "http://" + ServerClient.sourceUrl, xml.toString());
					FileLogger.logInfo("hll", "setIcomToSer xml = " + xml.toString());
				} catch (IOException e) {
					e.printStackTrace();
					FileLogger.logInfo("hll", "setIcomToSer is exception~!!!!!!");
				}			
    }
}
