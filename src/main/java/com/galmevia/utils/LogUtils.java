/*
 * Static helpers that pass a message to android.util.Log under the single TAG, at verbose, debug,
 * info or error level.
 */
package com.galmevia.utils;

import android.util.Log;

/**
 * Log output under one tag, at four levels.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
