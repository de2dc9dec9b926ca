/*
 * Shows a short toast with the given text in the given context.
 */
package com.galmevia.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * msg may be null (a server desc that is missing); the toast is then empty.
     */
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
