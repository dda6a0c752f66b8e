/*
 * Passes a message to android.util.Log at info, debug, warn or error level only when a marker log
 * file exists on external storage, and checks for it again on every call. Because msg is joined to
 * "", a null message is logged as 'null'.
 */
package com.miriren.android.location;

import android.util.Log;

import java.io.File;

/**
 * 通过判断是否存在文件/sdcard/HLog.txt，来决定是否写日志
 *
 */
public final class FileLogger {
    public static void logInfo(String Tag, String msg) {
    	if (new File("/sdcard/HLog.txt").exists()) 
    		Log.i(Tag, "" + msg);
    }
    
    public static void logDebug(String Tag, String msg) {
    	if (new File("/sdcard/HLog.txt").exists()) 
    		Log.d(Tag, "" + msg);
    }
    
    public static void logWarn(String Tag, String msg) {
    	if (new File("sdcard/HLog.txt").exists()) 
    		Log.w(Tag, "" + msg);
    }
    
    public static void logError(String Tag, String msg) {
    	if (new File("sdcard/HLog.txt").exists()) 
    		Log.e(Tag, "" + msg);
    }
}
