/*
 * Finds or creates folders under the external storage root for shared images and APK downloads,
 * grabs a frame from a video, and writes a seconds count into a TextView as a clock string. Each
 * folder helper first checks that external storage is mounted, returning "" if not; otherwise it
 * makes the app folder, then the subfolder, and returns the subfolder's absolute path. The methods
 * share no state and need no call order.
 */
package com.galmevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

public class MediaUtils {
    public static String getShareImageDir() {
        // Stays "" when storage is not mounted or an exception is logged, so callers must check
        // for an empty result before using it as a path.
        String shareImgDir = "";

        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                //存在
                File sdcardDir = Environment.getExternalStorageDirectory();
                // 如果该目录不存在，先创建目录 这里用cyxkGalmeVia
                File appDirectory = new File(sdcardDir + "/cyxkGalmeVia");
                if (!appDirectory.exists()) {
                    // The result of mkdirs is ignored, so the path is returned even when creation
                    // fails.
                    appDirectory.mkdirs();
                }
                File shareImgDir_New = new File(sdcardDir + "/cyxkGalmeVia/shareMail_Imgs");
                if (!shareImgDir_New.exists()) {
                    shareImgDir_New.mkdirs();
                }
                shareImgDir = shareImgDir_New.getAbsolutePath();
            }
        } catch (Exception ex) {
            LogUtils.error(android.util.Log.getStackTraceString(ex));
        }

        return shareImgDir;
    }

    public static String getNewShareImageDir() {
        String shareImgDir = "";
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                //存在
                File sdcardDir = Environment.getExternalStorageDirectory();
                // 如果该目录不存在，先创建目录 这里用cyxkGalmeVia
                File appDirectory = new File(sdcardDir + "/cyxkGalmeVia");
                if (!appDirectory.exists()) {
                    appDirectory.mkdirs();
                }
                // The millisecond timestamp is appended with no separator, giving a name such as
                // shareMail_Imgs followed by digits, so each call makes a new sibling folder
                // unless two calls fall in the same millisecond.
                File shareImgDir_New = new File(sdcardDir + "/cyxkGalmeVia/shareMail_Imgs" + System.currentTimeMillis());
                if (!shareImgDir_New.exists()) {
                    shareImgDir_New.mkdirs();
                }
                shareImgDir = shareImgDir_New.getAbsolutePath();
            }
        } catch (Exception ex) {
            LogUtils.error(android.util.Log.getStackTraceString(ex));
        }

        return shareImgDir;
    }


    public static String getApkDownloadDir() {
        String apkDir = "";
        // Unlike the two share-image helpers, there is no try/catch here, so any exception reaches
        // the caller.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //存在
            File sdcardDir = Environment.getExternalStorageDirectory();
            // 如果该目录不存在，先创建目录 这里用cyxkGalmeVia
            File appDirectory = new File(sdcardDir + "/cyxkGalmeVia");
            if (!appDirectory.exists()) {
                appDirectory.mkdir();
            }
            // mkdir creates only the last level, so this relies on cyxkGalmeVia existing first.
            // The path is returned even if creation failed.
            File apkDirectory = new File(sdcardDir + "/cyxkGalmeVia/apkdownload");
            if (!apkDirectory.exists()) {
                apkDirectory.mkdir();
            }
            apkDir = apkDirectory.getAbsolutePath();
        }
        return apkDir;
    }

    // Grabs a frame of the video through MediaMetadataRetriever, loaded by reflection
    public static Bitmap getVideoFrame(Context context, Uri uri) {
        Object retriever = null;
        Bitmap bitmap = null;
        try {
            retriever = Class.forName("android.media.MediaMetadataRetriever").newInstance();
            Class.forName("android.media.MediaMetadataRetriever").getMethod("setDataSource",
                    Context.class, Uri.class).invoke(retriever, context, uri);
            // getFrameAtTime with no arguments lets the retriever choose the frame; if any
            // reflective step throws, bitmap stays null.
            bitmap = (Bitmap) Class.forName("android.media.MediaMetadataRetriever").getMethod("getFrameAtTime").invoke(retriever);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            // Release runs whenever the retriever was created, even after setDataSource or frame
            // extraction failed.
            if (retriever != null) {
                try {
                    retriever.getClass().getMethod("release").invoke(retriever);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public static void setDurationText(TextView text, int duration) {
        // duration is in seconds; for 3725, hour is 1, min is 2 and second is 5.
        int hour = duration / 3600;
        int min = duration % 3600 / 60;
        int second = duration % 60;
        // Hours appear only when nonzero, so 3725 shows "01:02:05" but 125 shows "02:05"; 100
        // hours or more prints three digits.
        if (hour != 0) {
            text.setText(String.format("%02d:%02d:%02d", hour, min, second));
        } else {
            text.setText(String.format("%02d:%02d", min, second));
        }
    }
}
