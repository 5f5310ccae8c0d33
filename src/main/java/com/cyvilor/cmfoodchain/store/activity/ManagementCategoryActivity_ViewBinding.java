/*
 * Binds ManagementCategoryActivity's recycler view and add-category text to their layout views
 * after the base title bindings, and clears them again on unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ManagementCategoryActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ManagementCategoryActivity target;

  public ManagementCategoryActivity_ViewBinding(ManagementCategoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type, so these ids and types must stay in the layout.
    target.manageCateRv = Utils.findRequiredViewAsType(source, R.id.manage_cate_rv, "field 'manageCateRv'", RecyclerView.class);
    target.addCategoryTv = Utils.findRequiredViewAsType(source, R.id.add_category_tv, "field 'addCategoryTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ManagementCategoryActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.manageCateRv = null;
    target.addCategoryTv = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
