/*
 * Shows a long toast for a string resource through showToast. The constructor also prepares an
 * empty, bottom-aligned short toast and keeps a Handler.
 */
package com.miriren.contacts.xml;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

/** Shows toast messages. */
public final class SkinDownloader {
    private boolean enabled = true;

    private Context context;

    private Handler handler;

    private Toast toast;

    public SkinDownloader(Context context) {
        // new Handler() binds to the calling thread's Looper, so construct this on a thread that
        // has one, such as the UI thread.
        this(context, new Handler());
    }

    private SkinDownloader(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.toast = Toast.makeText(this.context, "", Toast.LENGTH_SHORT);
        this.toast.setGravity(Gravity.BOTTOM, 0, 0);
    }

    public final void showToast(int resId) {
        Toast.makeText(this.context, resId, Toast.LENGTH_LONG).show();
    }
}
