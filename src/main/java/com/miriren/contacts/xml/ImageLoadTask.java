package com.miriren.contacts.xml;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.miriren.android.location.FileLogger;
import com.miriren.net.activity.ListItemHolder;
import com.miriren.net.session.Channel;

/**
 * Loads the ring image of a list item in the background, downloading it when no local copy exists.
 */
public final class ImageLoadTask extends AsyncTask implements Handler.Callback {

    private BitmapUtils imageUtil;

    private ListItemHolder holder;

    private Channel bean;

    public ImageLoadTask() {
         if(imageUtil == null){
            imageUtil = new BitmapUtils();
        }
    }

    /**
     * Every "mbm" in the url becomes "bmp". The local ring image is used first, and it is
     * downloaded only when missing. Any failure returns null.
     */
    private Bitmap getImage() {
        Bitmap image = null;
        
        bean = (Channel) holder.coverView.getTag();
        try {
            String imageUrl = bean.url;
            imageUrl = imageUrl.replace("mbm", "bmp");

            image = BitmapUtils.loadRingImage(imageUrl);
            if (image == null) {
                image = BitmapUtils.downloadRing(imageUrl, holder.context);
            }
        } catch (Exception e) {
            FileLogger.logError("AsyncImageTask", "getImage Failure:" + e.getMessage());
        }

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
        // Set here on the background thread and read again in onPostExecute.
        holder = (ListItemHolder) ((View[]) params)[0].getTag();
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

        if (bitmap != null) {
            // A recycled row may show another channel by now.
            if (holder.coverView.getTag() == bean)
                holder.coverView.setImageBitmap(bitmap);
        } else {
            // A failed load refreshes the item instead of leaving it blank.
            holder.refresh();
        }
    }
}
