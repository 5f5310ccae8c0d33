package com.cyvilor.cmfoodchain.view.picker.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvilor.cmfoodchain.view.srcollChose.ScrollChoice;

/**
 * One wheel of the time picker (year, month, day, hour or minute). ScrollChoice draws and
 * scrolls it; the picker fills it with labelled values and listens for the value it rests on.
 */
public class WheelView extends ScrollChoice {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
