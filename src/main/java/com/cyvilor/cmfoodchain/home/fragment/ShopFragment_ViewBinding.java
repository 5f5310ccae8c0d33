/*
 * Connects ShopFragment's nine @BindView fields to views in an inflated layout and clears them
 * again. The constructor looks up each id in source and casts it to the field's type, failing if a
 * view is missing or of another type; unbind nulls every field and may run only once.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ShopFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null afterwards marks the bindings as cleared.
   */
  private ShopFragment target;

  /**
   * Must run on an inflated view; each description string names the field in the error if its
   * lookup fails.
   */
  public ShopFragment_ViewBinding(ShopFragment target, View source) {
    this.target = target;

    target.showHideCb = Utils.findRequiredViewAsType(source, R.id.show_hide_cb, "field 'showHideCb'", CheckBox.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.orderMoneyTv = Utils.findRequiredViewAsType(source, R.id.order_money_tv, "field 'orderMoneyTv'", TextView.class);
    target.averageNumTv = Utils.findRequiredViewAsType(source, R.id.average_num_tv, "field 'averageNumTv'", TextView.class);
    target.shopRv = Utils.findRequiredViewAsType(source, R.id.shop_rv, "field 'shopRv'", RecyclerView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.switchShopCb = Utils.findRequiredViewAsType(source, R.id.switch_shop_cb, "field 'switchShopCb'", CheckBox.class);
    target.switchShopLl = Utils.findRequiredViewAsType(source, R.id.switch_shop_ll, "field 'switchShopLl'", LinearLayout.class);
    target.inShopNoticeTv = Utils.findRequiredViewAsType(source, R.id.in_shop_notice_tv, "field 'inShopNoticeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null and must not be used.
    target.showHideCb = null;
    target.orderNumTv = null;
    target.orderMoneyTv = null;
    target.averageNumTv = null;
    target.shopRv = null;
    target.viewFlipper = null;
    target.switchShopCb = null;
    target.switchShopLl = null;
    target.inShopNoticeTv = null;
  }
}
