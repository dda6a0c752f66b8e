/*
 * Loads one contact icon off the UI thread and shows it when done. doInBackground reads the holder
 * from the first view's tag and the item from the holder's memberIcon tag. It downloads the icon
 * when no thumbnail file exists, then reads the bitmap from local storage. onPostExecute puts the
 * result on that same holder's memberIcon.
 */
package com.miriren.net.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.session.ContactItem;

public class BitmapLoadTask extends AsyncTask implements Handler.Callback  {

	private Bitmap loadBitmap(View... imageViews)
	{
		Bitmap bitmap = null;
		// Only imageViews[0] is used; its tag must be an ImageViewHolder whose memberIcon tag is a
		// ContactItem, or these casts throw outside the try block.
		ImageViewHolder viewHolder = (ImageViewHolder) imageViews[0].getTag();
		ContactItem  bean =  (ContactItem) viewHolder.memberIcon.getTag();

		try 
		{
			final String thumbImgPath = bean.id;
			final String imgId = bean.id;
			final String path = bean.getPath();
			final String thumbMid = bean.getLabel();			

			if(!ContactUtils.thumbFileExists(thumbImgPath))
			{
				new ResourceDownloader();
					// short ids use the first icon type, longer ones the second
					if (imgId.length() < 6) 
					{
						ResourceDownloader.downloadIconById(viewHolder.context, path, imgId, thumbMid, 1);
					} 
					else 
					{
						ResourceDownloader.downloadIconById(viewHolder.context, path, imgId, thumbMid, 2);
					}
			}

			// The same six-character split picks the loader: an id of length 5 such as 12345 is
			// read with a .png suffix, one of length 6 such as 123456 through loadPhotoBySize with
			// size 1.
			if (imgId.length() < 6) {
				bitmap = ContactUtils.loadPhotoWithSuffix(bean.id, ".png");
			} else {
				bitmap = ContactUtils.loadPhotoBySize(bean.id, 1);
			}						
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			FileLogger.logInfo("miriren",e.getMessage());
			return null;
		}

		// holder is set only after a successful load, and onPostExecute reads it only for a
		// non-null bitmap, so the exception path, which returns null, never reaches it.
		holder = viewHolder;
		return bitmap;
	}

	private ImageViewHolder holder;
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmap((View[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		Bitmap bmp = (Bitmap) result;
		if(bmp != null)
		{
			holder.memberIcon.setImageBitmap(bmp);
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Returns true for every message, reporting each as handled without acting on it.
		return true;
	}

}
