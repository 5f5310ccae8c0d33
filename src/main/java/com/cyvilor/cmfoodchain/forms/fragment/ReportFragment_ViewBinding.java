/*
 * Butter Knife binder that fills ReportFragment's seven view fields from an inflated layout and
 * clears them again. The constructor looks up each id in the given root view. If an id is missing
 * or has the wrong view type, it throws an exception naming the field. unbind nulls the same
 * fields and may run only once.
 */
package com.cyvilor.cmfoodchain.forms.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ReportFragment_ViewBinding implements Unbinder {
  private ReportFragment target;

  /**
   * source is the fragment's root view. initView dereferences these fields, so this constructor
   * must run before it.
   */
  public ReportFragment_ViewBinding(ReportFragment target, View source) {
    this.target = target;

    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.cbSwitchShop = Utils.findRequiredViewAsType(source, R.id.cb_switch_shop, "field 'cbSwitchShop'", CheckBox.class);
    target.tvMakeCollections = Utils.findRequiredViewAsType(source, R.id.tv_make_collections, "field 'tvMakeCollections'", TextView.class);
    target.tvOrderFrom = Utils.findRequiredViewAsType(source, R.id.tv_order_from, "field 'tvOrderFrom'", TextView.class);
    target.tvTakeawayOrder = Utils.findRequiredViewAsType(source, R.id.tv_takeaway_order, "field 'tvTakeawayOrder'", TextView.class);
    target.tvGoodsAnalyse = Utils.findRequiredViewAsType(source, R.id.tv_goods_analyse, "field 'tvGoodsAnalyse'", TextView.class);
    target.tvShopCategoryAnalyse = Utils.findRequiredViewAsType(source, R.id.tv_shop_category_analyse, "field 'tvShopCategoryAnalyse'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportFragment target = this.target;
    // target is nulled by the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the old view tree once the view is
    // gone.
    target.titleBackIv = null;
    target.cbSwitchShop = null;
    target.tvMakeCollections = null;
    target.tvOrderFrom = null;
    target.tvTakeawayOrder = null;
    target.tvGoodsAnalyse = null;
    target.tvShopCategoryAnalyse = null;
  }
}
