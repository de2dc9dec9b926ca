// Stands in for Tencent X5 com.tencent.smtt.sdk.WebViewClient.
package com.tencent.smtt.sdk;

public class WebViewClient {
    /** true: the app handled url; false: the WebView loads it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
