package com.cyvilor.cmfoodchain.view.picker.data;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A point in time split into the picker's wheel values, to the minute: month is 1 to 12, hour
 * 0 to 23.
 */
public class WheelCalendar implements Serializable {

    private static final long serialVersionUID = 1L;

    public int year;
    public int month;
    public int day;
    public int hour;
    public int minute;

    private final long millseconds;

    public WheelCalendar(long millseconds) {
        this.millseconds = millseconds;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millseconds);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    /**
     * The time this calendar was made from.
     */
    public long getMillseconds() {
        return millseconds;
    }
}
