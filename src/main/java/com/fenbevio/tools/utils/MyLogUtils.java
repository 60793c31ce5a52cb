package com.fenbevio.tools.utils;

import android.util.Log;

/**
 * Replacement of the in-house tools library: logging helper.
 */
public class MyLogUtils {

    private static final String TAG = "MyLogUtils";

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
