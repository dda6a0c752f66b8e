/*
 * Runs on a worker thread started by SkinSubmitClickListener and reads the chosen skin through
 * that listener's activity. Its finally block dismisses the progress dialog the listener opened,
 * whether the download succeeds or fails, so the listener assigns confirmDialog before starting
 * the thread.
 */
package com.miriren.contacts.setting;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.skin.Skin;
import com.miriren.contacts.xml.BitmapUtils;
import com.miriren.net.download.ResourceDownloader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Downloads a skin picture to a temporary file and rescales it to BitmapUtils.itemWidth by
 * itemHeight (the screen size). It stores the result as PNG, saves it as the background, and
 * reports the outcome to the handler: 1 for success, 0 for failure.
 */
final class SkinDownloadThread extends Thread
{
	private SkinSubmitClickListener submitListener;
	SkinDownloadThread(SkinSubmitClickListener listener)
	{
		this.submitListener = listener;
	}
	
	public void run() 
	  {
	    try
	    {
	      HSkinPictureACT activity = submitListener.activity;
	      Skin skin = submitListener.activity.skinTemplate;
	      String remoteUrl = skin.path + skin.url;
	      String fileName = skin.url;
	      File skinDir = new File("data/data/com.miriren.contacts/skin/");
	      if (!skinDir.exists())
	        skinDir.mkdirs();
	      // If the url has no dot, lastIndexOf returns -1, substring throws, and the catch reports
	      // failure.
	      int dotIndex = fileName.lastIndexOf(".");
	      // The final name puts "_" before the icon and the temp name does not, so the two never
	      // clash. For example, url "sky.png" with icon "3" gives sky_3 and sky3.
	      String skinFile = "data/data/com.miriren.contacts/skin/" + fileName.substring(0, dotIndex) + "_" + skin.icon;
	      String tempFile = "data/data/com.miriren.contacts/skin/" + fileName.substring(0, dotIndex) + skin.icon;
	      // A name whose .. segments resolve outside the skin folder makes checkInside throw,
	      // which ends in failure message 0.
	      checkInside(skinDir, skinFile);
	      checkInside(skinDir, tempFile);
	      new ResourceDownloader();
	      if (!ResourceDownloader.downloadFile(remoteUrl, tempFile, activity))
	        throw new IOException();
	      // scale the downloaded picture and store it as PNG under the final skin name
	      Bitmap bitmap = BitmapUtils.scaleBitmap(BitmapFactory.decodeFile(tempFile), BitmapUtils.itemWidth, BitmapUtils.itemHeight);
	      ByteArrayOutputStream stream = new ByteArrayOutputStream();
	      bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
	      byte[] bytes = stream.toByteArray();
	      RandomAccessFile outFile = new RandomAccessFile(skinFile, "rw");
	      outFile.write(bytes);
	      outFile.close();
	      stream.close();
	      // The temp file is deleted only after the PNG has been written under its final name.
	      new File(tempFile).delete();
	      activity.titleText = skinFile;
	      SettingsStore.saveBackground(submitListener.activity.titleText, submitListener.activity);
	    }
	    catch (Exception e)
	    {
	    	 // The finally block still runs before this return, and the return skips the success
	    	 // message below.
	    	 FileLogger.logError("HSkinPictureACT","download Error:" + e.getMessage());
	      submitListener.activity.handler.sendEmptyMessage(0);
	      return;
	    }
	    finally
	    {
	    	 submitListener.activity.confirmDialog.dismiss();
		     if(submitListener.activity.largePicDialog != null)
		        	submitListener.activity.largePicDialog.dismiss();
	    }
        submitListener.activity.handler.sendEmptyMessage(1);
	   
	  }

	private static void checkInside(File baseDir, String path) throws IOException
	{
		// The trailing separator stops a sibling folder whose name merely starts with "skin" from
		// passing the prefix test.
		String basePath = baseDir.getCanonicalPath() + File.separator;
		if (!new File(path).getCanonicalPath().startsWith(basePath))
			throw new IOException("skin file outside skin folder: " + path);
	}
}
