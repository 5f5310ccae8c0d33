/*
 * Binds UnPaidOrderActivity's search field, search button and grid by id after the parent binding
 * runs. On unbind it sets them back to null before handing off to the parent.
 */
package com.cyvilor.cmfoodchain.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class UnPaidOrderActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private UnPaidOrderActivity target;

  public UnPaidOrderActivity_ViewBinding(UnPaidOrderActivity target, View source) {
    // The parent binding runs first with the same target and root view.
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    UnPaidOrderActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.tvSearch = null;
    target.recyclerView = null;

    // This class's own fields are cleared before the parent clears its bindings.
    super.unbind();
  }
}
