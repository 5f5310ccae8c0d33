/*
 * Butter Knife binding for CategoryDiscountMenuActivity: after the base bindings, it looks up the
 * switch, list and tip views in source and stores them in the target's fields. unbind clears those
 * fields and then the base bindings.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class CategoryDiscountMenuActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CategoryDiscountMenuActivity target;

  public CategoryDiscountMenuActivity_ViewBinding(CategoryDiscountMenuActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name appears in that error.
    target.switchCategoryDiscount = Utils.findRequiredViewAsType(source, R.id.switch_category_discount, "field 'switchCategoryDiscount'", Switch.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryDiscountMenuActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCategoryDiscount = null;
    target.recyclerView = null;
    target.tvTip = null;

    super.unbind();
  }
}
