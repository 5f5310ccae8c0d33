/*
 * Binds AddEstimateClearActivity's four view fields to the views with matching ids in source,
 * after the base class binds its own fields. unbind clears the same four fields again.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class AddEstimateClearActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AddEstimateClearActivity target;

  public AddEstimateClearActivity_ViewBinding(AddEstimateClearActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of another type fails here, and the quoted text names the field in
    // the error.
    target.tvChoiceMenu = Utils.findRequiredViewAsType(source, R.id.tv_choice_menu, "field 'tvChoiceMenu'", TextView.class);
    target.tvChoiceCategory = Utils.findRequiredViewAsType(source, R.id.tv_choice_category, "field 'tvChoiceCategory'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_add, "field 'recyclerView'", RecyclerView.class);
    target.llBatchAdd = Utils.findRequiredViewAsType(source, R.id.ll_batch_add, "field 'llBatchAdd'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddEstimateClearActivity target = this.target;
    // A second unbind throws, because the first call sets target to null. The fields are cleared
    // before super.unbind(), so the base class clears its bindings last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChoiceMenu = null;
    target.tvChoiceCategory = null;
    target.recyclerView = null;
    target.llBatchAdd = null;

    super.unbind();
  }
}
