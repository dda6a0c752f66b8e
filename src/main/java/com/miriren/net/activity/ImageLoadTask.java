/*
 * Loads one grid cell's thumbnail off the main thread. The task reads the holder from the cell
 * view's tag and the item from the thumbnail's tag. It downloads the small icon when none is
 * stored, then decodes it. The holder and item are kept in fields so that onPostExecute, on the
 * main thread, can apply the bitmap.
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
import com.miriren.net.session.UpdateItem;

public  class ImageLoadTask extends AsyncTask 
implements Handler.Callback{
	private ItemViewHolder holder;
	private UpdateItem loadedItem;

	/**
	 * params[0] must be a cell view whose tag is an ItemViewHolder and whose thumbView tag is an
	 * UpdateItem. Any exception yields null.
	 */
	private Bitmap decodeImage(View ... params) {
		Bitmap image = null;
		ItemViewHolder itemViewHolder = (ItemViewHolder) params[0].
				getTag();
		UpdateItem item = (UpdateItem) itemViewHolder.thumbView
				.getTag();
        try{
			image = null;
			if(ContactUtils.thumbFileExists(item.id) == false){
				//下载小图
				ResourceDownloader down = new ResourceDownloader();
				down.downloadSmallIcon(itemViewHolder.context, item.id, item.getLabel());
			}
			image=ContactUtils.loadPhotoBySize(item.id, 1);
			holder = itemViewHolder;
			loadedItem = item;
        }catch(Exception e){
        	e.printStackTrace();
        	FileLogger.logInfo("miriren", e.getMessage());
        	return null;
        }
        return image;
    }
	
	@Override
	protected Object doInBackground(Object... params) {
		return decodeImage((View[])params);
	}
	public boolean handleMessage(Message msg) {
		return true;
	}
	
	protected void onPostExecute(Object result){
		Bitmap image = (Bitmap)result;
		try{
			if(image != null){
				// The cell may have been bound to another item while the task ran. The bitmap is
				// set only if the tag still matches.
				if(loadedItem.equals(holder.thumbView.getTag()))
					holder.thumbView.setImageBitmap(image);
			}
			else{
				//图片失败
				FileLogger.logDebug("HimgGridActivity", "ref");
				// When decoding fails, the adapter is told to redraw, so its views are rebuilt.
				holder.activity.adapter.notifyDataSetChanged();
			}
		}catch(Exception e){
			FileLogger.logDebug("HCanvasImageTaskCall", "onPostExecute Error:"+e.getMessage());
		}
	}
	
}
