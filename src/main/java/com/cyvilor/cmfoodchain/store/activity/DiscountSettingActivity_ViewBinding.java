/*
 * Binds the three discount rows and their "effect" labels to DiscountSettingActivity's fields
 * after the base title bindings. On unbind it sets them back to null so the activity keeps no view
 * references.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class DiscountSettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private DiscountSettingActivity target;

  public DiscountSettingActivity_ViewBinding(DiscountSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the given class. The quoted
    // field name identifies the failing binding in that message.
    target.tvGlobalDiscountEffect = Utils.findRequiredViewAsType(source, R.id.tv_global_discount_effect, "field 'tvGlobalDiscountEffect'", TextView.class);
    target.rlGlobalDiscount = Utils.findRequiredViewAsType(source, R.id.rl_global_discount, "field 'rlGlobalDiscount'", RelativeLayout.class);
    target.tvCategoryDiscountEffect = Utils.findRequiredViewAsType(source, R.id.tv_category_discount_effect, "field 'tvCategoryDiscountEffect'", TextView.class);
    target.rlCategoryDiscount = Utils.findRequiredViewAsType(source, R.id.rl_category_discount, "field 'rlCategoryDiscount'", RelativeLayout.class);
    target.tvProductDiscountEffect = Utils.findRequiredViewAsType(source, R.id.tv_product_discount_effect, "field 'tvProductDiscountEffect'", TextView.class);
    target.rlProductDiscount = Utils.findRequiredViewAsType(source, R.id.rl_product_discount, "field 'rlProductDiscount'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DiscountSettingActivity target = this.target;
    // Nulling target before clearing fields means a second unbind throws rather than repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGlobalDiscountEffect = null;
    target.rlGlobalDiscount = null;
    target.tvCategoryDiscountEffect = null;
    target.rlCategoryDiscount = null;
    target.tvProductDiscountEffect = null;
    target.rlProductDiscount = null;

    // This class's fields are cleared first, then the base title bindings.
    super.unbind();
  }
}
