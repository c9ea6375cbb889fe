/*
 * Debug logging under one fixed tag, with the message built by String.format.
 */
package com.belrorel.app.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "belrorel";

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }
}
