package com.cyvilor.cmfoodchain.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for the screens.
 */
public class DateUtils {

    /**
     * Milliseconds since the epoch in the given SimpleDateFormat pattern and the device's time
     * zone, e.g. format(0, "yyyy-MM-dd") is "1970-01-01" in UTC+0.
     */
    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
