/*
 * Turns a list of image paths into compressed JPEG files in the cache dir on a new background
 * thread, and reports back through a main-thread Handler. The private compress reads each image's
 * size first, picks a power-of-two sample size to shrink it, then decodes it and writes it at
 * quality 80. A single unreadable image aborts the whole batch with onEmpty; files already written
 * stay in the cache.
 */
package com.galmevia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galmevia.APP;
import com.galmevia.listener.ResultListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Compresses picked photos into JPEGs in the app's cache dir.
 */
public class CompressUtils {

    /** Photos are halved until their longer side is below this. */
    private static final int MAX_SIDE = 1280;

    /**
     * Works on its own thread; the listener is called on the main thread, with the compressed files
     * in the order of paths, or onEmpty as soon as one photo cannot be read.
     */
    public static void compress(final List<String> paths, final ResultListener<List<Uri>> listener) {
        // Bound to the main looper, so results reach the UI thread whichever thread calls
        // compress.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final List<Uri> result = new ArrayList<>();
                // paths must not be null. An empty list yields onResult with an empty list.
                for (String path : paths) {
                    File file = compress(path);
                    if (file == null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onEmpty();
                            }
                        });
                        // Leaves the thread, so onResult is never posted after onEmpty.
                        return;
                    }
                    result.add(Uri.fromFile(file));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(result);
                    }
                });
            }
        }.start();
    }

    /**
     * null when the photo cannot be read or written.
     */
    private static File compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass: no pixels are decoded, only outWidth and outHeight are filled, and
        // these are -1 if the file cannot be read.
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Example: a 4000-pixel side goes through sample sizes 1, 2 and 4, stopping because 4000/4
        // = 1000 is below 1280. A side of exactly 1280 still halves to 640. An unreadable file
        // (side -1) stays at 1.
        while (side / options.inSampleSize >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        // Second pass decodes the pixels; null means the image cannot be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        FileOutputStream fos = null;
        try {
            // Each call gets a unique name, so batches never overwrite each other's files.
            File file = File.createTempFile("compress", ".jpg", APP.getContext().getCacheDir());
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return file;
        } catch (IOException e) {
            LogUtils.log(Log.getStackTraceString(e));
            return null;
        } finally {
            // finally runs after the return too, so the bitmap is freed and the stream closed on
            // both success and failure; the file is complete before the caller sees it.
            bitmap.recycle();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.log(Log.getStackTraceString(e));
                }
            }
        }
    }
}
