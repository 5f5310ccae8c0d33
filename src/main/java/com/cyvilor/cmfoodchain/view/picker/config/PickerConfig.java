package com.cyvilor.cmfoodchain.view.picker.config;

import com.cyvilor.cmfoodchain.view.picker.data.Type;
import com.cyvilor.cmfoodchain.view.picker.data.WheelCalendar;

import java.io.Serializable;

/**
 * Settings of one TimePickerDialog: the wheels shown, the time it opens on, the earliest and
 * latest selectable times, the wheels' look and the unit after each wheel value. A field left
 * unset keeps the default given here.
 */
public class PickerConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Whether a wheel wraps around from its last value to its first.
     */
    public boolean cyclic = true;

    public Type mType = Type.ALL;

    /**
     * The time the picker opens on; now when null.
     */
    public WheelCalendar mCurrentCalendar;

    /**
     * The earliest selectable time; none when null.
     */
    public WheelCalendar mMinCalendar;

    /**
     * The latest selectable time; none when null.
     */
    public WheelCalendar mMaxCalendar;

    /**
     * Text size of the wheels in sp.
     */
    public int mWheelTVSize = 16;

    /**
     * Colour (ARGB) of the values away from the middle; the picker's grey when 0.
     */
    public int mWheelTVNormalColor;

    /**
     * Colour (ARGB) of the selected values; the picker's dark text colour when 0.
     */
    public int mWheelTVSelectorColor;

    public String mYear = "";
    public String mMonth = "";
    public String mDay = "";
    public String mHour = "";
    public String mMinute = "";
}
