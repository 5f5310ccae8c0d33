/*
 * Connects CommonQuestionActivity's five view fields to the views in a given root and detaches
 * them again. The constructor lets the parent binding run first, then looks up each id with
 * findRequiredViewAsType, which checks that the view exists and has the right type and names the
 * field in its failure message. unbind clears this activity's fields before the parent's.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class CommonQuestionActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CommonQuestionActivity target;

  public CommonQuestionActivity_ViewBinding(CommonQuestionActivity target, View source) {
    super(target, source);

    this.target = target;

    target.llFirstTip = Utils.findRequiredViewAsType(source, R.id.ll_first_tip, "field 'llFirstTip'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.llOpenOrClose = Utils.findRequiredViewAsType(source, R.id.ll_open_or_close, "field 'llOpenOrClose'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommonQuestionActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llFirstTip = null;
    target.recyclerView = null;
    target.tvOpen = null;
    target.tvClose = null;
    target.llOpenOrClose = null;

    super.unbind();
  }
}
