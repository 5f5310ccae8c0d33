package com.cyvilor.cmfoodchain.event;

/**
 * Result of the time picker for a screen that is not its listener: the picked time, or a cancel.
 */
public class TimePickEvent {

    /**
     * The picked time in milliseconds; 0 when cancelled.
     */
    public long time;

    /**
     * True when the picker was closed without a pick.
     */
    public boolean cancelled;

    public TimePickEvent(long time, boolean cancelled) {
        this.time = time;
        this.cancelled = cancelled;
    }
}
