/*
 * Media-scanner helper that broadcasts a scan request for one saved file, so the file shows up in
 * the device's media store.
 */
package com.galmevia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class FileShareUtils {

    /**
     * Asks the media scanner to pick up a saved file, so galleries and share targets see it.
     */
    public static void notifyFileSaved(Context context, File file) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
