/*
 * Process-wide setup and shared state. onCreate stores the Application as a static instance,
 * creates the single PreferenceStore and installs an OkGoRequester in HttpManager, so getContext,
 * getSharedPreferanceUtils and every HttpApi call work only after it has run. userlevel asks the
 * backend for the user's level and turns the reply into exactly one StatusListener callback,
 * except on a transport failure.
 */
package com.galmevia;

import android.app.Application;
import android.content.Context;

import com.galmevia.api.HttpApi;
import com.galmevia.bean.UserLevelBean;
import com.galmevia.callback.HttpManager;
import com.galmevia.callback.JsonResponseHandler;
import com.galmevia.callback.OkGoRequester;
import com.galmevia.listener.StatusListener;
import com.galmevia.utils.PreferenceStore;
import com.galmevia.utils.ToastUtils;

public class APP extends Application {

    private static APP instance;
    private static PreferenceStore prefs;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        prefs = new PreferenceStore();
        // Installed here so that the requester exists before any activity sends a request.
        HttpManager.setRequester(new OkGoRequester(this));
    }

    public static Context getContext() {
        return instance;
    }

    public static PreferenceStore getSharedPreferanceUtils() {
        return prefs;
    }

    /**
     * Asks the server for the user's level: a member (level "2") gets onResult, anyone else
     * onProgress with the contact data for upgrading, and a failed or empty reply onEmpty.
     */
    public static void userlevel(final StatusListener<UserLevelBean> l) {
        HttpApi.getUserLevel(prefs, "", "userlevel", new JsonResponseHandler<UserLevelBean>() {
            @Override
            public void onFailure(String desc) {
                // A failed request only shows desc as a toast, and l receives no callback in this
                // case.
                ToastUtils.show(getContext(), desc);
            }

            @Override
            public void onDescError(String desc) {
                l.onEmpty();
            }

            @Override
            public void onData(UserLevelBean bean) {
                // Anything other than "2" goes to onProgress: a level of "1" or null still reaches
                // it, because "2".equals(null) is false.
                if (bean.getData() == null) {
                    l.onEmpty();
                } else if ("2".equals(bean.getData().getLevel())) {
                    l.onResult(bean);
                } else {
                    l.onProgress(bean);
                }
            }

            @Override
            public void onEmpty() {
                l.onEmpty();
            }
        });
    }
}
