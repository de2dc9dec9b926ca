/*
 * Sends requests through OkGo on an OkHttp client built with 3000 ms read, write and connect
 * timeouts, no caching and no retries. post copies each parameter into the request, logs the reply
 * and hands the body and cache key to the callback. On error it hands over null instead, so a
 * callback such as JsonResponseHandler sees a failed request as an empty reply. The constructor
 * initialises OkGo's shared instance with the application, so it has to run before the first post.
 */
package com.galmevia.callback;

import android.app.Application;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.galmevia.utils.LogUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGoRequester implements RequestSender {

    public OkGoRequester(Application application) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(3000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(3000, TimeUnit.MILLISECONDS);
        builder.connectTimeout(3000, TimeUnit.MILLISECONDS);
        OkGo.getInstance().init(application)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(-1)
                .setRetryCount(0);
    }

    @Override
    public void post(String url, Map<String, Object> params, final String cacheKey, final Object tag, final ResponseCallback callback) {
        LogUtils.log("okgo 开始请求");
        PostRequest request = OkGo.<String>post(url).tag(tag);
        // Each value is cast to String, so a non-string parameter throws ClassCastException before
        // the request is sent; params must not be null.
        Iterator<Entry<String, Object>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<String, Object> entry = iterator.next();
            request.params(entry.getKey(), (String) entry.getValue());
        }
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.log("okgo__" + tag + response.body());
                callback.onSuccess(response.body(), cacheKey);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.log(tag + "------" + Log.getStackTraceString(response.getException()));
                callback.onSuccess(null, cacheKey);
            }
        });
    }

    @Override
    public void get(String url, Map<String, Object> params, String cacheKey, Object tag, ResponseCallback callback) {

    }

}
