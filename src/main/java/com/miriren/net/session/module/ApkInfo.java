/*
 * Holds one downloadable module's metadata and status, and uses the context held by HToolsACT to
 * check installation by package name or to launch installation of the downloaded file.
 */
package com.miriren.net.session.module;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.miriren.net.session.module.pool.download.ApkItem;
import com.miriren.net.session.module.tools.HToolsACT;

import java.io.File;

public final class ApkInfo extends ApkItem {
	
	public String description;
	public String versionName;//apk版本名称
	
	public String iconUrl;
	public String signature;
	public String md5;
	
	public String packageName;//apk的包名
	public String state;//apk状态：1下载完毕 2下载中
	public String title;
	public String message="";
	
	/**
	 * Set false by ApkDownloader on completion or failure; obtain attaches a listener only while
	 * it is true.
	 */
	public boolean running=false;
	
	/**
	 * 判断程序是否安装 
	 * @return true 已安装，false未安装
	 */
	public final boolean isInstalled(){
		// An unset or empty package name counts as not installed, without asking PackageManager.
		if(packageName!=null && !packageName.equals("")){
		   final PackageManager pm = HToolsACT.context.getPackageManager();
		   try{
			   pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			   return true;
		   } catch(PackageManager.NameNotFoundException e){	
			   Log.i("modulelog", "isInstalled :this apk no installed~~~ "+"apkinfo 85");
			   return false;
		   }
		}
		return false;
	}
	
	/**
	 * 启动安装
	 * @return false 没有文件 true 启动安装
	 */
	public final boolean installApk(){
		// Falls back to the URL's last path segment, so a/b/mod.apk gives mod.apk; a missing file
		// makes the method return false.
		if (fileName == null)
			fileName = url.substring(url.lastIndexOf('/') + 1);

		Intent intent = new Intent(Intent.ACTION_VIEW);
		String apkfile = "/sdcard/miriren/module/"+fileName;
		// 判断文件是否存在
		File file = new File(apkfile);
		if (!file.exists())
			return false;

		// 安装apk
		intent.setDataAndType(Uri.fromFile(file), 
				"application/vnd.android.package-archive");
		HToolsACT.context.startActivity(intent);
			
		return true;
	}
}
