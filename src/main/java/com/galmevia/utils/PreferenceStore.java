/*
 * Wraps one private SharedPreferences file, opened through the application context each time a
 * store is built. Reads fall back to the caller's default when a key is absent. Writes are applied
 * without waiting for the disk.
 */
package com.galmevia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galmevia.APP;
import com.galmevia.constant.AppConstants;

/**
 * The app's key-value store, the SharedPreferences file AppConstants.prefFileName.
 */
public class PreferenceStore {

    private final SharedPreferences sp;

    public PreferenceStore() {
        sp = APP.getContext().getSharedPreferences(AppConstants.prefFileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read straight after this call already sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
