package com.cyvilor.cmfoodchain.view.picker.data;

/**
 * Which wheels the time picker shows.
 */
public enum Type {
    /**
     * Year, month, day, hour and minute.
     */
    ALL,
    /**
     * Year, month and day.
     */
    YEAR_MONTH_DAY,
    /**
     * Hour and minute.
     */
    HOURS_MINS
}
