package com.cyvilor.cmfoodchain.event;

/**
 * The same picker result as TimePickEvent, under the field names the order list reads.
 */
public class TimePickerEvent {

    /**
     * The picked time in milliseconds; 0 when cancelled.
     */
    public long time;

    /**
     * True when the picker was closed without a pick.
     */
    public boolean cancel;

    public TimePickerEvent(long time, boolean cancel) {
        this.time = time;
        this.cancel = cancel;
    }
}
