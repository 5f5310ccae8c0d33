/*
 * Connects a TimePickerDialog to its layout. The constructor finds each required view in the given
 * root by id and stores it in the dialog's field, and unbind sets those fields back to null.
 * unbind works once per binding; a second call throws.
 */
package com.cyvilor.cmfoodchain.view.picker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.picker.wheel.WheelView;

public class TimePickerDialog_ViewBinding implements Unbinder {
  private TimePickerDialog target;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is missing from source or
   * the view has a different class, so the layout must contain all twelve views.
   */
  public TimePickerDialog_ViewBinding(TimePickerDialog target, View source) {
    this.target = target;

    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.startTimeRb = Utils.findRequiredViewAsType(source, R.id.start_time_rb, "field 'startTimeRb'", RadioButton.class);
    target.endTimeRb = Utils.findRequiredViewAsType(source, R.id.end_time_rb, "field 'endTimeRb'", RadioButton.class);
    target.yearView = Utils.findRequiredViewAsType(source, R.id.year, "field 'yearView'", WheelView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.month, "field 'monthView'", WheelView.class);
    target.dayView = Utils.findRequiredViewAsType(source, R.id.day, "field 'dayView'", WheelView.class);
    target.hourView = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourView'", WheelView.class);
    target.minuteView = Utils.findRequiredViewAsType(source, R.id.minute, "field 'minuteView'", WheelView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.wheelContainer = Utils.findRequiredViewAsType(source, R.id.linear_wheel, "field 'wheelContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are, so the guard below catches
    // a repeated call.
    TimePickerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the dialog's references to the views, so the dialog no longer keeps the layout
    // reachable.
    target.cancelTv = null;
    target.confirmTv = null;
    target.radioGroup = null;
    target.startTimeRb = null;
    target.endTimeRb = null;
    target.yearView = null;
    target.monthView = null;
    target.dayView = null;
    target.hourView = null;
    target.minuteView = null;
    target.text = null;
    target.wheelContainer = null;
  }
}
