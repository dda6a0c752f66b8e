/*
 * Uploads FileData bytes with an HTTP POST and returns the response stream, and holds the image
 * file-name suffixes that ContactUtils appends to photo names. The route is rewritten for a proxy
 * when the preferred APN is "cmwap" and the active network is not Wi-Fi; otherwise the URL is used
 * directly. The body is each file's bytes followed by CRLF, with nothing else written. Any
 * response other than 200, and any exception, is thrown as a RuntimeException.
 */
package com.miriren.android.location;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.miriren.android.model.FileData;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UploadUtils {
    /**
     * Both suffixes stay null until setImageSuffixes is called.
     */
    public static String thumbImageSuffix = null;
    public static String largeImageSuffix = null;

    public static InputStream postSinglePart(String url, FileData file, Context context) {
        return postFormParts(url, new FileData[] { file }, context);
    }

    private static InputStream postFormParts(String url, FileData[] files, Context context) {
        try {
        	HttpURLConnection conn = null;
        	boolean useCmwap = false;
        	// The proxy route needs both the "cmwap" APN and a non-Wi-Fi active network; a null
        	// active network also counts as non-Wi-Fi.
        	if (isCmwapProxy(context)) {
        		NetworkInfo activeInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        		useCmwap = !(activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI);
        	}
    		if (useCmwap) {//cmwap
    			FileLogger.logInfo("uploader", ">>>>>>>>>>>>>>>>>>>>>>>>>>isCMWAP");
    			url =url.replace("http://", "");
        		int ix=url.indexOf("/");
            	if(ix == -1)
            		ix = url.length();
            	else
            		ix=url.indexOf("/");
            	String surl = "http://10.0.0.172"+url.substring(ix);
            	String HOST = url.substring(0, ix);
            	URL url2 = new URL(surl);
    			FileLogger.logInfo("acmecontacts", "url : " + surl + "     " + HOST);
				url2.openConnection();
    	    	
				conn = (HttpURLConnection) url2.openConnection();
				conn.setRequestProperty("X-Online-Host", HOST);
				// This route allows a 10 s connect and a 500 s read timeout; the direct route sets
				// only a 6 s connect timeout.
				conn.setConnectTimeout(10 * 1000);// 连接超时
				conn.setReadTimeout(500 * 1000);
				conn.setDoInput(true);         
				conn.setDoOutput(true);        
				conn.setUseCaches(false);  
				conn.setRequestMethod("POST"); 
				conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
				conn.setRequestProperty("Charset", "UTF-8");
				conn.setRequestProperty("Content-Type", "multipart/form-data" + ";" );
    			
    		} else {//cmnet
    			FileLogger.logInfo("uploader", ">>>>>>>>>>>>>>>>>>>>>>>>>>isCMNET WIFI");
    			URL postUrl = new URL(url);  
    			conn =(HttpURLConnection) postUrl.openConnection();
    			conn.setConnectTimeout(6000);
    			conn.setDoInput(true);         
    			conn.setDoOutput(true);        
    			conn.setUseCaches(false);  
    			conn.setRequestMethod("POST"); 
    			conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
    			conn.setRequestProperty("Charset", "UTF-8");
    			conn.setRequestProperty("Content-Type", "multipart/form-data" + ";" );
    			
    		}
    		
            
        	DataOutputStream dos = new DataOutputStream( conn.getOutputStream() );
            for ( FileData file : files ) {
            	// Each file is written as its raw bytes plus CRLF, in array order.
            	dos.write(file.getData(), 0, file.getData().length);
            	dos.write("\r\n".getBytes());
            }
            
    		dos.flush();
    		dos.close();

    		// Only 200 is accepted, and the RuntimeException thrown here is wrapped again by the
    		// catch below.
    		int res = conn.getResponseCode();  
    		if (res != 200) 
    			throw new RuntimeException("ResponseCode Error code:" + res);
    		
            return  conn.getInputStream();
        } catch( Exception e ) { 
        	throw new RuntimeException( e ); 
        }
    }
    
    
    /**
     * Sets the suffixes for the thumb & original images.
     * @param WindowWidth
     * @param WindowHeight
     */
    public static void setImageSuffixes(int WindowWidth, int WindowHeight) {
		// Both branches set the same pair of suffixes, so the window size does not change the
		// result.
		if (WindowWidth == 240 || WindowHeight == 240) {
			thumbImageSuffix = "_50x50.jpg";
		    largeImageSuffix = "_240x320.jpg";
		} else {
			thumbImageSuffix = "_50x50.jpg";
		    largeImageSuffix = "_240x320.jpg";
		}
    }
    
    
    /**
     * This does the same lookup as ContactUtils.isCmwapProxy: the first column of the preferred
     * APN row is compared with "cmwap", and any failure gives false.
     */
    private static boolean isCmwapProxy(Context context) {
		// 取得默认的网络连接（如GPRS、WAP等）
		Cursor cur = null;
	    try {
		    cur = context.getContentResolver().query(Uri.parse("content://telephony/carriers/preferapn"), new String[] { "apn" }, null, null, null);
		    cur.moveToFirst();
		    cur.isAfterLast();
		    String apnName = cur.getString(0);
		    if (apnName.equals("cmwap"))
		    	return true;
	    } catch (Exception e) {
	    	e.printStackTrace();
	    } finally {
	    	if (cur != null) 
	    		cur.close();
	    }
	    return false;
	}


}
