package com.galmevex.util;

import android.util.Log;

/**
 * Logging with a default tag. A null message is logged as "null".
 */
public class LogKw {

    private static final String TAG = "LogKw";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
