/*
 * Writes debug-level messages to the Android log, under the tag Solnevik unless another tag is
 * given.
 */
package com.solnevik.core.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "Solnevik";

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, msg);
    }
}
