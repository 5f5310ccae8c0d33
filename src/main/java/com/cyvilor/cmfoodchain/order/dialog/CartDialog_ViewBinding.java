/*
 * Binds CartDialog's five annotated view fields to the views with matching ids in the inflated
 * layout, and nulls them again when unbound.
 */
package com.cyvilor.cmfoodchain.order.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CartDialog_ViewBinding implements Unbinder {
  private CartDialog target;

  public CartDialog_ViewBinding(CartDialog target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the field if the id is missing or the
    // view has another type.
    target.tvClearCart = Utils.findRequiredViewAsType(source, R.id.tv_clear_cart, "field 'tvClearCart'", TextView.class);
    target.recyclerViewCart = Utils.findRequiredViewAsType(source, R.id.recycler_view_cart, "field 'recyclerViewCart'", RecyclerView.class);
    target.tvCartNumber = Utils.findRequiredViewAsType(source, R.id.tv_cart_number, "field 'tvCartNumber'", TextView.class);
    target.tvAmountPrice = Utils.findRequiredViewAsType(source, R.id.tv_amount_price, "field 'tvAmountPrice'", TextView.class);
    target.tvCommitOrder = Utils.findRequiredViewAsType(source, R.id.tv_commit_order, "field 'tvCommitOrder'", TextView.class);
  }

  @Override
  public void unbind() {
    CartDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvClearCart = null;
    target.recyclerViewCart = null;
    target.tvCartNumber = null;
    target.tvAmountPrice = null;
    target.tvCommitOrder = null;
  }
}
