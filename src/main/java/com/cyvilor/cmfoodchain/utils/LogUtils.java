package com.cyvilor.cmfoodchain.utils;

/**
 * The log helper under the name some screens use; every call hands on to Logger.
 */
public class LogUtils {

    public static void log(String tag, String message) {
        Logger.log(tag, message);
    }

    public static void debug(String tag, String message) {
        Logger.debug(tag, message);
    }

    public static void info(String tag, String message) {
        Logger.info(tag, message);
    }
}
