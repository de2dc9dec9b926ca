/*
 * Turns a raw reply string into callbacks. An empty reply or a missing status calls onEmpty. A
 * status of "0" is parsed into the Result type and handed to onData. Any other status goes to the
 * error callbacks with the reply's desc. The Result class is read at run time from the generic
 * superclass, so each handler must be a subclass that names a concrete type argument. When a
 * successful reply has a cache key, the reply is stored under that key through
 * APP.getSharedPreferanceUtils() on a new thread started after onData.
 */
package com.galmevia.callback;

import android.text.TextUtils;

import com.galmevia.APP;
import com.galmevia.constant.AppConstants;
import com.galmevia.utils.JsonUtils;
import com.galmevia.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;

public abstract class JsonResponseHandler<Result> implements ResponseCallback {

    @Override
    public void onSuccess(String response, final String cacheKey) {
        // An empty reply, which OkGoRequester sends on a request error, shows the network error
        // toast as well as calling onEmpty.
        if (TextUtils.isEmpty(response)) {
            onEmpty();
            ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
            return;
        }

        String status = JsonUtils.getJsonString(response, "status");

        if (TextUtils.isEmpty(status)) {
            onEmpty();
        } else if ("0".equals(status)) {
            Result result = (Result) JsonUtils.fromJson(response, getResultClass(this));
            if (result == null) {
                ToastUtils.show(APP.getContext(), AppConstants.networkErrorTip);
                onEmpty();
            } else {
                onData(result);
                if (!TextUtils.isEmpty(cacheKey)) {
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            APP.getSharedPreferanceUtils().put(cacheKey, response);
                        }
                    });
                    thread.start();
                }
            }
        } else {
            String desc = JsonUtils.getJsonString(response, "desc");
            // onFailure runs only when desc is non-empty, but onDescError always runs, with the
            // desc (null when the reply has none).
            if (!TextUtils.isEmpty(desc)) {
                onFailure(desc);
            }
            onDescError(desc);
        }
    }

    /**
     * error回调
     */
    public void onDescError(String desc) {
    }

    public static Class<?> getResultClass(Object o) {
        ParameterizedType parameterizedType = (ParameterizedType) o.getClass().getGenericSuperclass();
        return (Class<?>) parameterizedType.getActualTypeArguments()[0];
    }

    /**
     * 无数据
     */
    public abstract void onEmpty();

    /**
     * 解析数据
     */
    public abstract void onData(Result result);

}
