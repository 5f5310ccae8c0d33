/*
 * Connects the fourteen views of an estimate-clear goods row to the fields of its holder, and
 * detaches them again. The constructor finds each view by ID in the source view and writes it onto
 * the target. unbind nulls the same fields, so a field added to one list must be added to the
 * other.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GoodsEstimateClearAdapter$GoodsEstimateClearViewHolder_ViewBinding implements Unbinder {
  private GoodsEstimateClearAdapter.GoodsEstimateClearViewHolder target;

  public GoodsEstimateClearAdapter$GoodsEstimateClearViewHolder_ViewBinding(GoodsEstimateClearAdapter.GoodsEstimateClearViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the ID is missing from the layout or the
    // view is not of the stated class. A layout change that drops or retypes one of these views
    // therefore fails here, at binding time.
    target.ivFoodImg = Utils.findRequiredViewAsType(source, R.id.iv_food_img, "field 'ivFoodImg'", ImageView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvEstimateClear = Utils.findRequiredViewAsType(source, R.id.tv_estimate_clear, "field 'tvEstimateClear'", TextView.class);
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
    target.ivGoodsStatus = Utils.findRequiredViewAsType(source, R.id.iv_goods_status, "field 'ivGoodsStatus'", ImageView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.tvSellOut = Utils.findRequiredViewAsType(source, R.id.tv_sell_out, "field 'tvSellOut'", TextView.class);
    target.llSellOut = Utils.findRequiredViewAsType(source, R.id.ll_sell_out, "field 'llSellOut'", LinearLayout.class);
    target.tvUnderCarriage = Utils.findRequiredViewAsType(source, R.id.tv_under_carriage, "field 'tvUnderCarriage'", TextView.class);
    target.llUnderCarriage = Utils.findRequiredViewAsType(source, R.id.ll_under_carriage, "field 'llUnderCarriage'", LinearLayout.class);
    target.tvUpwardCarriage = Utils.findRequiredViewAsType(source, R.id.tv_upward_carriage, "field 'tvUpwardCarriage'", TextView.class);
    target.llUpwardCarriage = Utils.findRequiredViewAsType(source, R.id.ll_upward_carriage, "field 'llUpwardCarriage'", LinearLayout.class);
    target.llBottomNormalOperation = Utils.findRequiredViewAsType(source, R.id.ll_bottom_normal_operation, "field 'llBottomNormalOperation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsEstimateClearAdapter.GoodsEstimateClearViewHolder target = this.target;
    // Clearing target first makes any second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder be kept without keeping the row's views alive.
    target.ivFoodImg = null;
    target.tvFoodName = null;
    target.tvPrice = null;
    target.tvEstimateClear = null;
    target.tvSurplus = null;
    target.ivGoodsStatus = null;
    target.llDelete = null;
    target.tvSellOut = null;
    target.llSellOut = null;
    target.tvUnderCarriage = null;
    target.llUnderCarriage = null;
    target.tvUpwardCarriage = null;
    target.llUpwardCarriage = null;
    target.llBottomNormalOperation = null;
  }
}
