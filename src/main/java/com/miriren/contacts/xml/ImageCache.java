package com.miriren.contacts.xml;

import android.graphics.Bitmap;

/** Looks up skin pictures already held in SkinBitmapLoader's cache, keyed by path plus icon. */
public final class ImageCache {

    /**
     * Returns null when the picture was never loaded or its soft reference has been cleared.
     */
    public static Bitmap getBitmap(String url) {
        if (SkinBitmapLoader.cache == null || !SkinBitmapLoader.cache.containsKey(url)) {
            return null;
        }
        return SkinBitmapLoader.getCachedBitmap(url);
    }
}
