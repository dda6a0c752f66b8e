/*
 * Static helpers for skin and ring images. They decode a local file downsampled toward a target
 * width, scale a bitmap to exact dimensions, fetch a remote image over HTTP with an optional
 * gateway detour, and store ring images in a fixed app directory. downloadRing and loadRingImage
 * build the same path through fileNameOf, so a ring saved by the first is found by the second on
 * later calls. openSkinStream is the one network entry point; downloadRing uses it, and
 * SkinBitmapLoader decodes its stream directly.
 */
package com.miriren.contacts.xml;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** Provide utilities for operating Bitmap and media files. */
public final class BitmapUtils {

    /**
     * Grid item width in pixels; thumbnails are sized from it as (itemWidth - 12) / 3.
     */
    public static int itemWidth;

    /**
     * Grid item height in pixels; thumbnails use (itemHeight - 6) / 3.
     */
    public static int itemHeight;

    public static Bitmap decodeSampledFile(Context context, String imageUrl, int maxSize) {
        // Turns the plain path into a file URI so the content resolver can open it.
        Uri uri = Uri.parse(new File(imageUrl).toURI().toString());
        ParcelFileDescriptor pfd = null;
        try {
            pfd = context.getContentResolver().openFileDescriptor(uri, "r");
        } catch (IOException e) {
            // Returns null when the file cannot be opened, for example when it does not exist.
            return null;
        }
        FileDescriptor fd = pfd.getFileDescriptor();

        Bitmap image = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The first pass reads only the image bounds into options, without allocating pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFileDescriptor(fd, null, options);
        // For example, a 1000-pixel-wide image with maxSize 120 gives 8 and decodes at about one
        // eighth of its size. A width below maxSize gives 0, which the decoder treats like 1.
        options.inSampleSize = options.outWidth / maxSize;
        FileLogger.logInfo("FileUtil", "options.inSampleSize = " +
				options.inSampleSize);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        // The second pass reuses the same descriptor and options, now with inJustDecodeBounds
        // cleared, so real pixels are decoded.
        image = BitmapFactory.decodeFileDescriptor(fd, null, options);
        try {
            pfd.close();
        } catch (IOException e) {
            // ignore
        }

        return image;
    }

    public static Bitmap scaleBitmap(Bitmap bmp, int newWidth, int newHeight){
        Matrix matrix = new Matrix();
        int W = bmp.getWidth();
        int H = bmp.getHeight();
        // Width and height get independent factors, so the aspect ratio is not kept. For example,
        // 300x200 scaled to 100x50 uses 0.333 and 0.25.
        float scaleWidht = ((float) newWidth / W);
        float scaleHeight = ((float) newHeight / H);
        matrix.postScale(scaleWidht, scaleHeight);
        return Bitmap.createBitmap(bmp, 0, 0, W, H, matrix, true);
    }


    public static Bitmap loadRingImage(String imageUrl) {
        Bitmap bitmap = null;

        // Returns null when no cached file exists at this path or it cannot be decoded;
        // ImageLoadTask then falls back to downloadRing.
        String path = "data/data/com.miriren.contacts/ring_images/" + fileNameOf(imageUrl);
        bitmap = BitmapFactory.decodeFile(path);

        return bitmap;
    }

    public static InputStream openSkinStream(String imageUrl, Context context) {
        try {
            HttpURLConnection con;
            URL url = new URL(imageUrl);
            if (ContactUtils.isCmwapProxy(context) && !ContactUtils.isWifiConnected(context)) {
                String onlineHost = url.toString().replace("http://", "");
                int index = onlineHost.indexOf("/") == -1 ? onlineHost.length() : onlineHost.indexOf("/");
                String webViewUrl = "http://" + "10.0.0.172" + onlineHost.substring(index);
                String hostName = onlineHost.substring(0, index);

                url = new URL(webViewUrl);

                FileLogger.logInfo("FileUtil","url : " + webViewUrl + ", " + hostName);
                url.openConnection();

                con = (HttpURLConnection) url.openConnection();
                con.setRequestProperty("X-Online-Host", hostName);
                // The gateway route allows 100 seconds to connect; the direct route below allows
                // 6.
                con.setConnectTimeout(100 * 1000);
            } else {
                con = (HttpURLConnection) url.openConnection();
                con.setConnectTimeout(6 * 1000);
            }
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setUseCaches(false);

            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data" + ";");

            // Opening and flushing the output stream sends an empty POST body before the response
            // code is read.
            DataOutputStream dos = new DataOutputStream(con.getOutputStream());
            dos.flush();

            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return con.getInputStream();
            } else {
                throw new RuntimeException("url Error!");
            }
        } catch (Exception e) {
            // Every failure, including a non-200 response, reaches callers as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public static ArrayList listSkins() {
        ArrayList files = new ArrayList();
        File dir = new File("data/data/com.miriren.contacts/skin/");
        File[] list = dir.listFiles();
        // listFiles returns null when the directory is missing, so callers get an empty list
        // instead.
        if (list == null || list.length <= 0) {
            return files;
        }

        for (int i = 0, size = list.length; i < size; i++) {
            files.add(list[i].getName());
        }
        return files;
    }

    private static void saveStream(InputStream in, String filePath) throws IOException {
        File dir = new File("data/data/com.miriren.contacts/ring_images/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        OutputStream out = new FileOutputStream(new File(filePath));
        byte[] bytes;
        int size;
        bytes = new byte[1024];
        // Copies in 1024-byte chunks until read returns -1, then closes both streams.
        while ((size = in.read(bytes)) != -1) {
            out.write(bytes, 0, size);
        }
        out.flush();
        out.close();
        in.close();
    }

    /**
     * Saves the download under the same name loadRingImage looks for. The method returns null if
     * the saved bytes cannot be decoded.
     */
    public static Bitmap downloadRing(String imageUrl, Context context) throws IOException {
        String filePath = "data/data/com.miriren.contacts/ring_images/" + fileNameOf(imageUrl);
        saveStream(openSkinStream(imageUrl, context), filePath);
        return BitmapFactory.decodeFile(filePath);
    }

    private static String fileNameOf(String url) {
        // Keeps the leading slash, so "x/b.bmp" yields "/b.bmp". A URL with no slash makes
        // substring(-1) throw.
        return url.substring(url.lastIndexOf("/"));
    }
}
