/*
 * Connects the ten view fields of OperationalGuidelinesActivity to views looked up by id inside a
 * source view, and clears them again on unbind. Every lookup goes through
 * Utils.findRequiredViewAsType, which fails if a view is missing or has the wrong type, and the
 * field name is passed in for its error message. Binding and unbinding are a one-time pair: once
 * unbind has run, the helper refuses a second call.
 */
package com.cyvilor.cmfoodchain.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class OperationalGuidelinesActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; a null value is the marker that the bindings
   * have already been cleared.
   */
  private OperationalGuidelinesActivity target;

  public OperationalGuidelinesActivity_ViewBinding(OperationalGuidelinesActivity target,
      View source) {
    this.target = target;

    // The assignments are independent of each other, but if any id is missing the constructor
    // throws at that line, and the fields after it stay unset.
    target.ivImageNextOne = Utils.findRequiredViewAsType(source, R.id.iv_image_next_one, "field 'ivImageNextOne'", ImageView.class);
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    target.ivImageNextTwo = Utils.findRequiredViewAsType(source, R.id.iv_image_next_two, "field 'ivImageNextTwo'", ImageView.class);
    target.ivImageNextThree = Utils.findRequiredViewAsType(source, R.id.iv_image_next_three, "field 'ivImageNextThree'", ImageView.class);
    target.rlThree = Utils.findRequiredViewAsType(source, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
    target.ivImageKnow = Utils.findRequiredViewAsType(source, R.id.iv_image_know, "field 'ivImageKnow'", ImageView.class);
    target.rlFour = Utils.findRequiredViewAsType(source, R.id.rl_four, "field 'rlFour'", RelativeLayout.class);
    target.rlTwo = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
    target.ivImageNextIndex = Utils.findRequiredViewAsType(source, R.id.iv_image_next_index, "field 'ivImageNextIndex'", ImageView.class);
    target.rlIndex = Utils.findRequiredViewAsType(source, R.id.rl_index, "field 'rlIndex'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OperationalGuidelinesActivity target = this.target;
    // A second call finds the target already null and throws, so unbinding twice is treated as an
    // error rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageNextOne = null;
    target.rlOne = null;
    target.ivImageNextTwo = null;
    target.ivImageNextThree = null;
    target.rlThree = null;
    target.ivImageKnow = null;
    target.rlFour = null;
    target.rlTwo = null;
    target.ivImageNextIndex = null;
    target.rlIndex = null;
  }
}
