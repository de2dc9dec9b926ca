/*
 * Holds a view reference and a preference store for presenters. The one-argument constructor takes
 * the store from the application, and the handler forwards each message to onMessage for
 * subclasses.
 */
package com.galmevia.base;

import android.os.Handler;
import android.os.Message;

import com.galmevia.APP;
import com.galmevia.utils.PreferenceStore;

public class BasePresenter<T> {

    protected T view;

    protected PreferenceStore prefs;

    public BasePresenter(T view) {
        this.view = view;
        prefs = APP.getSharedPreferanceUtils();
    }

    public BasePresenter(T view,PreferenceStore prefs) {
        this.view = view;
        this.prefs = prefs;
    }

    protected Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onMessage(msg);
        }
    };

    protected void onMessage(Message msg) {
        //after handleMessage
    }



}
