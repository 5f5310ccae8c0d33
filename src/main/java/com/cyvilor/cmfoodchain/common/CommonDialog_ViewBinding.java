/*
 * Connects CommonDialog's four text view fields to the views with matching IDs in an inflated
 * layout, and clears them again. The constructor does the lookups and fails if a required view is
 * missing or has the wrong type. unbind nulls the fields and works only once; a second call throws
 * IllegalStateException.
 */
package com.cyvilor.cmfoodchain.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CommonDialog_ViewBinding implements Unbinder {
  private CommonDialog target;

  public CommonDialog_ViewBinding(CommonDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.negativeTv = Utils.findRequiredViewAsType(source, R.id.negative_tv, "field 'negativeTv'", TextView.class);
    target.positiveTv = Utils.findRequiredViewAsType(source, R.id.positive_tv, "field 'positiveTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CommonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.messageTv = null;
    target.negativeTv = null;
    target.positiveTv = null;
  }
}
