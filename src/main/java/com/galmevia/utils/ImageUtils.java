/*
 * Static helpers for the share flow, with no state kept between calls. parseShareParams splits a
 * share-image string into appId, appKey and image URL, and decodeBitmap downloads an image to use
 * as the thumb. shareWithBitmap sends a web-page message through the WeChat SDK, while shareText
 * and shareImageWithText hand intents to the WeChat app. reportShare tells the server that a share
 * happened.
 */
package com.galmevia.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.galmevia.APP;
import com.galmevia.api.HttpApi;
import com.galmevia.bean.CommonData;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.constant.PackageNames;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Share helpers: WeChat credentials carried by the share image, image download, hand-offs to
 * WeChat and the share report.
 */
public class ImageUtils {

    /** Side of the thumb handed to WeChat, which takes thumbs of at most 32 KB. */
    private static final int THUMB_SIZE = 150;

    /**
     * A share image carries the WeChat credentials after a '#': "imageUrl#appId,appKey" (the part
     * after '#' never reaches the image server, so the whole string still loads as the image).
     * Returns {appId, appKey, imageUrl}, or null when the string carries no credentials.
     */
    public static String[] parseShareParams(String shareImage) {
        // lastIndexOf is used, so a URL that itself contains '#' still splits at the last one.
        // Example: "img.png#id1,key1" gives {"id1", "key1", "img.png"}.
        int mark = shareImage == null ? -1 : shareImage.lastIndexOf('#');
        if (mark < 0) {
            return null;
        }
        // split drops trailing empty parts: "img#id," yields one part and ",key" yields an empty
        // first part, and the check below rejects both, so appKey is never empty.
        String[] credentials = shareImage.substring(mark + 1).split(",");
        if (credentials.length != 2 || credentials[0].isEmpty()) {
            return null;
        }
        return new String[]{credentials[0], credentials[1], shareImage.substring(0, mark)};
    }

    /**
     * Downloads an image on the calling thread (never the main thread); null when it cannot.
     */
    public static Bitmap decodeBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and reading, so a stalled server ends in an
            // IOException instead of blocking the thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data that is not an image, which reaches the
                // caller the same way as a failed download.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtils.log(Log.getStackTraceString(e));
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, after the stream has been closed.
                connection.disconnect();
            }
        }
    }

    /**
     * Hands a web page with its thumb to WeChat through its SDK: type 0 to a chat, 1 to moments.
     * The SDK needs only the appId; appKey is the app's secret on the WeChat side and stays unused.
     */
    public static void shareWithBitmap(WeakReference<Activity> activityRef, String appId, String appKey, String title,
                                       String description, String url, int type, Bitmap thumb) {
        Activity activity = activityRef.get();
        // The activity is held weakly, so a share that finishes after the screen has closed does
        // nothing.
        if (activity == null) {
            return;
        }
        // true asks the SDK to check the signature of the installed WeChat app.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        // The app is registered again on every call, before sendReq.
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // Scaled to 150x150 whatever the aspect ratio; the caller's bitmap is left as it is.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, THUMB_SIZE, THUMB_SIZE, true));
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp makes each request's transaction id differ.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any type other than 0 goes to moments.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Sends the text to WeChat (the callers checked it is installed).
     */
    public static void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        sendToWeChat(intent);
    }

    /**
     * Sends a saved image with the text to WeChat.
     */
    public static void shareImageWithText(String text, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, image);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        sendToWeChat(intent);
    }

    private static void sendToWeChat(Intent intent) {
        // setPackage sends the intent only to WeChat. If WeChat is not installed, startActivity
        // throws ActivityNotFoundException.
        intent.setPackage(PackageNames.WECHAT);
        // Needed because the application context, which has no task, starts the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        APP.getContext().startActivity(intent);
    }

    /**
     * Reports a share to the server: channel is where it went, kind 1 (WeChat / link) or 2 (QQ).
     * Nothing is shown for the reply.
     */
    public static void reportShare(String money, String articleId, int channel, int kind, String url) {
        // The empty string and "reportShare" go to HttpApi as they stand. All three callbacks are
        // empty, so a failure goes unnoticed.
        HttpApi.reportShare(APP.getSharedPreferanceUtils(), money, articleId, channel, kind, url, "", "reportShare",
                new JsonResponseHandler<CommonData>() {
                    @Override
                    public void onFailure(String desc) {
                    }

                    @Override
                    public void onEmpty() {
                    }

                    @Override
                    public void onData(CommonData data) {
                    }
                });
    }
}
