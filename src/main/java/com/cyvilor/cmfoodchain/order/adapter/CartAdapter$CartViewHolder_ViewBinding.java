/*
 * Fills the six view fields of a cart row holder by looking each one up by id under the row's root
 * view, and sets them back to null on unbind. All lookups run in the constructor.
 * findRequiredViewAsType fails when an id is missing or the view has a different type, and its
 * message names the quoted field.
 */
package com.cyvilor.cmfoodchain.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CartAdapter$CartViewHolder_ViewBinding implements Unbinder {
  private CartAdapter.CartViewHolder target;

  public CartAdapter$CartViewHolder_ViewBinding(CartAdapter.CartViewHolder target, View source) {
    this.target = target;

    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvSpecRemarksWeight = Utils.findRequiredViewAsType(source, R.id.tv_spec_remarks_weight, "field 'tvSpecRemarksWeight'", TextView.class);
    target.ivReduceCart = Utils.findRequiredViewAsType(source, R.id.iv_reduce_cart, "field 'ivReduceCart'", ImageView.class);
    target.tvCartNumber = Utils.findRequiredViewAsType(source, R.id.tv_cart_number, "field 'tvCartNumber'", TextView.class);
    target.ivAddCart = Utils.findRequiredViewAsType(source, R.id.iv_add_cart, "field 'ivAddCart'", ImageView.class);
    target.ivLowStocks = Utils.findRequiredViewAsType(source, R.id.iv_low_stocks, "field 'ivLowStocks'", ImageView.class);
  }

  @Override
  public void unbind() {
    CartAdapter.CartViewHolder target = this.target;
    // Only one unbind is allowed: the first call clears target, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsName = null;
    target.tvSpecRemarksWeight = null;
    target.ivReduceCart = null;
    target.tvCartNumber = null;
    target.ivAddCart = null;
    target.ivLowStocks = null;
  }
}
