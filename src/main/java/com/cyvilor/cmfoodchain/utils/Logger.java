package com.cyvilor.cmfoodchain.utils;

import android.util.Log;

/**
 * Writes the app's log lines to logcat under the given tag. Calls without a tag use
 * DEFAULT_TAG; d, print and the one-argument log are further names the screens use.
 */
public class Logger {

    public static final String DEFAULT_TAG = "cmfoodchain";

    public static void log(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void log(String message) {
        log(DEFAULT_TAG, message);
    }

    public static void print(String message) {
        log(message);
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void error(String message) {
        Log.e(DEFAULT_TAG, String.valueOf(message));
    }
}
