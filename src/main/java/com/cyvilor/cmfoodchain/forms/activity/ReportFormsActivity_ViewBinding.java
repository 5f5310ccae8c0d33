/*
 * Butter Knife binding that looks up the two views by ID and stores them in the activity's fields;
 * unbind nulls them and throws if it is called a second time.
 */
package com.cyvilor.cmfoodchain.forms.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.NoneSwipeViewPager;

public class ReportFormsActivity_ViewBinding implements Unbinder {
  private ReportFormsActivity target;

  public ReportFormsActivity_ViewBinding(ReportFormsActivity target, View source) {
    this.target = target;

    target.bottomRg = Utils.findRequiredViewAsType(source, R.id.bottom_rg, "field 'bottomRg'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoneSwipeViewPager.class);
  }

  @Override
  public void unbind() {
    ReportFormsActivity target = this.target;
    // target is cleared just below, so any repeat call fails on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomRg = null;
    target.viewPager = null;
  }
}
