package com.miriren.contacts.xml;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.skin.ItemViewHolder;
import com.miriren.contacts.skin.Skin;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Loads scaled skin thumbnails in the background and keeps them in a soft-reference cache.
 */
public final class SkinBitmapLoader extends AsyncTask implements Handler.Callback {

    /**
     * Shared by all loaders and keyed by path plus icon. Soft references let the system reclaim
     * thumbnails under memory pressure.
     */
    static HashMap cache;

    private BitmapUtils imageUtil;

    private ItemViewHolder viewHolder;

    private Skin skin;

    public SkinBitmapLoader() {
        if (cache == null) {
            cache = new HashMap();
        }
        if(imageUtil == null){
            imageUtil = new BitmapUtils();
        }
    }

    private Bitmap getImage() {
        Bitmap image = null;

        ImageView imageView = viewHolder.getImageView();
        // The tag must be the Skin that SkinGridAdapter set before starting this task.
        skin = (Skin) imageView.getTag();
        String imageUrl = skin.path+skin.icon;
        try {
            if (cache.containsKey(imageUrl)) {
                image = getCachedBitmap(imageUrl);

                // The soft reference was cleared, so the thumbnail is decoded and cached again.
                if (image == null) {
                    image = decodeAndCache(imageUrl);
                }
            } else {
                image = decodeAndCache(imageUrl);
            }
        } catch (Exception e) {
            // Network or decode failures end with a null result, and the placeholder stays.
            FileLogger.logError("AsyncSkinTask", "getImage Failure:" + e.getMessage());
        }

        return image;
    }

    /**
     * Only call this for a key already in the cache. An absent key makes sf null and throws.
     */
    public static Bitmap getCachedBitmap(String url) {
        SoftReference sf = (SoftReference) cache.get(url);
        return (Bitmap) sf.get();
    }
    
    private Bitmap decodeAndCache(String url){
        InputStream input = BitmapUtils.openSkinStream(url, viewHolder.getContext());
        Bitmap temp = BitmapFactory.decodeStream(input);
        // Scales to the grid cell size, e.g. itemHeight 306 gives (306-6)/3 = 100.
        Bitmap image = BitmapUtils.scaleBitmap(temp, (BitmapUtils.itemWidth -12) /3, (BitmapUtils.itemHeight - 6) /3);
        cache.put(url, new SoftReference<Bitmap>(image));
        return image;
    }

    /**
     * Override this method to perform a computation on a background thread. This method is invoked on the background
     * thread immediately after {@code onPreExecute()} finishes executing. This step is used to perform background
     * computation that can take a long time. The parameters of the asynchronous task are passed to this step. The
     * computed result must be returned by this step to be passed back to the last step.
     * 
     * @param params
     *            The parameters of the task.
     * @return A result.
     */
    @Override
    protected final Object doInBackground(Object... params) {
        viewHolder = (ItemViewHolder) ((View[]) params)[0].getTag();
        return getImage();
    }

    /**
     * Implement this to receive a callback when a message is sent to this handler. This method is allowed to modify the
     * contents of the message.
     * 
     * @param msg
     *            the message
     * @return true if no further handling is desired
     */
    @Override
    public final boolean handleMessage(Message msg) {
        return true;
    }

    /**
     * Runs on the UI thread after {@code doInBackground}. The specified result is the value returned by
     * {@code doInBackground}.
     * 
     * @param result
     *            The result of the operation computed by {@link #doInBackground}.
     */
    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null && viewHolder.getImageView().getTag() == skin) {
            viewHolder.getImageView().setImageBitmap(bitmap);
        }
    }
}
