/*
 * Fills the category row holder's two icons and name text by looking each up by id, and nulls them
 * on unbind. A missing view or a wrong type makes the lookup fail with the quoted field name. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.cyvilor.cmfoodchain.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GuestCategoryAdapter$GuestCategoryViewHolder_ViewBinding implements Unbinder {
  private GuestCategoryAdapter.GuestCategoryViewHolder target;

  public GuestCategoryAdapter$GuestCategoryViewHolder_ViewBinding(GuestCategoryAdapter.GuestCategoryViewHolder target,
      View source) {
    this.target = target;

    target.ivMust = Utils.findRequiredViewAsType(source, R.id.iv_must, "field 'ivMust'", ImageView.class);
    target.ivDiscount = Utils.findRequiredViewAsType(source, R.id.iv_discount, "field 'ivDiscount'", ImageView.class);
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    GuestCategoryAdapter.GuestCategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMust = null;
    target.ivDiscount = null;
    target.tvCategoryName = null;
  }
}
