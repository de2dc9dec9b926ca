/*
 * Writes bitmaps to storage as JPEG files, prepares target files, deletes files or whole directory
 * trees, and downloads images over HTTP. The synchronous save path runs saveBitmap, then
 * saveBitmapToDir, then compressBitmapToJpeg, then writeBytesToFile, and each step reports failure
 * as an empty path string. The asynchronous savers download on a new thread, write PNG, and report
 * through ResultListener: onResult with the file, or onEmpty after any exception. The delete
 * methods share two static fields that every delete call overwrites, so callers should use only
 * the returned booleans.
 */
package com.galmevia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.galmevia.APP;
import com.galmevia.listener.ResultListener;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageFileUtil {
    public ImageFileUtil() {
    }

    public static final String avatarDyFileName = "avatarImagesmDY.jpg";
    public static final String avatarEyFileName = "avatarImagesmEY.jpg";
    public static final String qrImageFileName = "qr_Image.jpg";
    /**
     * Computed once when the class loads, from the external storage root at that moment.
     */
    public static final String businessDirPath = Environment.getExternalStorageDirectory() + "/businessCyxk/";

    public static String saveBitmap(Context context, String name, Bitmap bm) {
        // An empty path makes writeBytesToFile pick its default dated folder.
        return saveBitmapToDir(context, "", name, bm);
    }

    public static String saveBitmapToDir(Context context, String path, String name, Bitmap bm) {
        byte[] bytes = compressBitmapToJpeg(bm);
        // A null byte array means encoding failed; it becomes the empty-string failure result used
        // throughout this class.
        return bytes == null ? "" : writeBytesToFile(context, path, name, bytes);
    }

    /**
     * Encodes the whole bitmap into memory at the highest JPEG quality (100) before anything is
     * written to disk.
     */
    public static byte[] compressBitmapToJpeg(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = null;
        try {
            bytes = baos.toByteArray();
        } catch (Exception e) {
        }

        return bytes;
    }

    /**
     * Returns the written file's path, or "" if any step fails, including the final close.
     */
    public static String writeBytesToFile(Context context, String path, String name, byte[] bytes) {
        String filePath = "";
        BufferedOutputStream bos = null;
        // The locale is fixed so the date digits do not depend on the device locale; the pattern
        // gives eight digits: year, month, day.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String dateString = format.format(new Date());
        try {
            if (path == null || path.trim().length() == 0) {
                // A null or whitespace-only path is replaced by external storage + "/JiaXT/" + the
                // eight-digit date + "/", so each day's files go to a separate folder.
                path = Environment.getExternalStorageDirectory() + "/JiaXT/" + dateString + "/";
            }
            File destDir = new File(path);
            if (!destDir.exists()) {
                // The result of mkdirs is not checked; if the folder is still missing, the
                // FileOutputStream constructor throws and the method returns "".
                destDir.mkdirs();
            }
            // String concatenation turns a null name into the text "null" instead of throwing.
            name = "" + name;
            // The path is set before writing so the catch block can clear it on failure.
            filePath = new File(path, name).getPath();
            bos = new BufferedOutputStream(new FileOutputStream(new File(path, name)));
            bos.write(bytes);
        } catch (Exception e) {
            filePath = "";
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    // a file that could not be closed is reported as not written
                    filePath = "";
                }
            }

        }

        return filePath;
    }

    /**
     * When external storage is mounted, the location is under businessDirPath; otherwise it is the
     * app cache dir. Any existing file with that name is deleted, so the caller gets an empty
     * location. The File object itself is not created on disk.
     */
    public static File getStorageFile(Context context, String fileName) {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(businessDirPath, fileName);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }

            if (file.exists()) {
                file.delete();
            }

            return file;
        } else {
            File cacheDir = context.getCacheDir();
            File file = new File(cacheDir, fileName);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            if (file.exists()) {
                file.delete();
            }

            return file;
        }
    }

    /**
     * The fileName must contain a parent directory, because getParentFile is used without a null
     * check; the parent folders are created, but the file is not.
     */
    public static File getFileWithParentDirs(String fileName) {
        File file = new File(fileName);
        File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        return file;
    }

    private static boolean deleteSucceeded = false;
    private static File currentFile;

    /**
     * Returns false for a missing path; otherwise it hands off to deleteFile or deleteDirectory,
     * depending on what the path is now.
     */
    public static boolean deleteFileOrDirectory(String fileName) {
        deleteSucceeded = false;
        currentFile = new File(fileName);
        if (!currentFile.exists()) {
            LogUtils.log("不存在 ____________");
            return deleteSucceeded;
        } else if (currentFile.isFile()) {
            LogUtils.log("删除文件 ____________");
            return deleteFile(fileName);
        } else {
            LogUtils.log("删除目录 ____________");
            return deleteDirectory(fileName);
        }
    }

    /**
     * Returns false for a missing path or a directory.
     */
    public static boolean deleteFile(String fileName) {
        deleteSucceeded = false;
        currentFile = new File(fileName);
        if (currentFile.isFile() && currentFile.exists()) {
            currentFile.delete();
            deleteSucceeded = true;
        }

        return deleteSucceeded;
    }

    /**
     * Recursive: a child directory is emptied before it is removed. Deletion stops at the first
     * child that fails. The directory itself is removed only if every child succeeded, and false
     * is returned for missing paths and plain files.
     */
    public static boolean deleteDirectory(String fileName) {
        boolean flag = false;
        // Appends a trailing separator, for example "a/b" becomes "a/b/".
        String dir = !fileName.endsWith(File.separator) ? fileName + File.separator : fileName;
        File file = new File(dir);
        if (file.exists() && file.isDirectory()) {
            deleteSucceeded = true;
            File[] filelist = file.listFiles();

            for (int i = 0; i < filelist.length; ++i) {
                if (filelist[i].isFile()) {
                    deleteSucceeded = deleteFile(filelist[i].getAbsolutePath());
                    if (!deleteSucceeded) {
                        break;
                    }
                } else {
                    deleteSucceeded = deleteDirectory(filelist[i].getAbsolutePath());
                    if (!deleteSucceeded) {
                        break;
                    }
                }
            }

            // Short-circuit evaluation means the directory delete is tried only after all children
            // were removed.
            if (deleteSucceeded && file.delete()) {
                flag = true;
            }

            return flag;
        } else {
            return flag;
        }
    }

    /**
     * Blocks the calling thread, so on Android it must not run on the main thread. It returns null
     * when the URL cannot be opened or the stream does not decode as an image; errors are printed,
     * not thrown.
     */
    public static Bitmap downloadBitmap(String url) {
        LogUtils.log("inuniURL = " + url);
        Bitmap bitmap = null;
        URL thumURL = null;

        try {
            thumURL = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) thumURL.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream is = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * An empty share directory means storage is unavailable: a toast asks the user to check for an
     * SD card, and the listener is never called.
     */
    public static void saveShareQrImage(String url, final ResultListener listener) {
        String imagePath = MediaUtils.getShareImageDir();
        if (imagePath.equals("")) {
            ToastUtils.show(APP.getContext(), "请检查是否插入SD卡");
        } else {
            // The file name is fixed, so each call overwrites the previous share image.
            imagePath = imagePath + "/mgDefaultRQShare.png";
            LogUtils.log("imagePath___" + imagePath);
            saveBitmapAsPngAsync(url, imagePath, listener);
        }
    }

    /**
     * The listener is invoked on the background thread, not the main thread. The output file is
     * opened, and so created or truncated, before the download starts. PNG encoding is lossless,
     * so the quality value 90 has no effect.
     */
    public static void saveBitmapAsPngAsync(final String imgUrl, final String filePath, final ResultListener listener) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fileOutputStream = null;
                try {
                    File file = new File(filePath);
                    fileOutputStream = new FileOutputStream(file);
                    Bitmap templatePicture = loadBitmapFromUrl(imgUrl);
                    // A null bitmap from a failed decode throws here, which ends in onEmpty.
                    templatePicture.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    listener.onResult(file);
                } catch (Exception e) {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    listener.onEmpty();
                    LogUtils.log(Log.getStackTraceString(e));
                }
            }
        })).start();
    }

    /**
     * Same flow as saveBitmapAsPngAsync, but decodes at reduced size through inSampleSize before
     * writing the PNG.
     */
    public static void saveScaledBitmapAsync(final String imgUrl, final String filePath, final int inSampleSize, final ResultListener listener) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream fileOutputStream = null;
                try {
                    File file = new File(filePath);
                    fileOutputStream = new FileOutputStream(file);
                    Bitmap templatePicture = loadSampledBitmap(imgUrl, inSampleSize);
                    templatePicture.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    listener.onResult(file);
                } catch (Exception e) {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    listener.onEmpty();
                    LogUtils.log(Log.getStackTraceString(e));
                }
            }
        })).start();
    }

    private static Bitmap loadBitmapFromUrl(String templatePictureUrl) throws Exception {
        InputStream inputStream = (new URL(templatePictureUrl)).openStream();
        Bitmap templatePicture = (new SoftReference<>(BitmapFactory.decodeStream(inputStream))).get();
        inputStream.close();
        return templatePicture;
    }

    private static Bitmap loadSampledBitmap(String templatePictureUrl, int inSampleSize) throws Exception {
        InputStream inputStream = (new URL(templatePictureUrl)).openStream();
        Bitmap templatePicture = (new SoftReference<>(BitmapFactory.decodeStream(inputStream, null, createDecodeOptions(inSampleSize)))).get();
        inputStream.close();
        return templatePicture;
    }

    /**
     * With inSampleSize 4, BitmapFactory decodes at one quarter of the width and height, about
     * 1/16 of the pixels; values of 1 or less decode at full size.
     */
    private static BitmapFactory.Options createDecodeOptions(int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }
}
