/*
 * Defines directory names for app files, with the share-image and download directories nested
 * under the app directory.
 */
package com.galmevia.constant;

public class DirConstants {

    public final static String appDirName = "cyxkGalmeVia";
    public final static String shareImageDir = "cyxkGalmeVia/shareMail_Imgs";
    /** APK 下载目录*/
    public final static String apkDownloadDir = appDirName+"/apkdownload";
}
