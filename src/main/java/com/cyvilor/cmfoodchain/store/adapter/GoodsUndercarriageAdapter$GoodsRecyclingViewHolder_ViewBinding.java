/*
 * Connects the views of one inflated goods row to the fields of a GoodsRecyclingViewHolder, and
 * detaches them again later. The constructor looks up each view by its id in the source view and
 * stores it directly in the holder's fields, so the holder is filled before any field is read.
 * unbind clears the same set of fields. The binding keeps the holder in target between the two
 * calls, and that reference marks whether the holder is still bound.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GoodsUndercarriageAdapter$GoodsRecyclingViewHolder_ViewBinding implements Unbinder {
  private GoodsUndercarriageAdapter.GoodsRecyclingViewHolder target;

  public GoodsUndercarriageAdapter$GoodsRecyclingViewHolder_ViewBinding(
      GoodsUndercarriageAdapter.GoodsRecyclingViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception quoting the given field text if the id is missing from
    // source or the view is not of the requested class, so the row layout must contain all
    // thirteen ids.
    target.cbAllChoose = Utils.findRequiredViewAsType(
        source, R.id.cb_all_choose, "field 'cbAllChoose'", CheckBox.class);
    // Plain View lookups skip the class check; the adapter only changes the visibility of these
    // views, so any view type fits.
    target.viewLineChoseAll = Utils.findRequiredView(source, R.id.view_line_chose_all, "field 'viewLineChoseAll'");
    target.viewLineNormal = Utils.findRequiredView(source, R.id.view_line_normal, "field 'viewLineNormal'");
    target.cbFood = Utils.findRequiredViewAsType(
        source, R.id.cb_food, "field 'cbFood'", CheckBox.class);
    target.ivFoodImg = Utils.findRequiredViewAsType(
        source, R.id.iv_food_img, "field 'ivFoodImg'", ImageView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(
        source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(
        source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(
        source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.viewLineVerticalChose = Utils.findRequiredView(source, R.id.view_line_vertical_chose, "field 'viewLineVerticalChose'");
    target.viewLineBottomNormal = Utils.findRequiredView(source, R.id.view_line_bottom_normal, "field 'viewLineBottomNormal'");
    target.llDelete = Utils.findRequiredViewAsType(
        source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.llUpwardCarriage = Utils.findRequiredViewAsType(
        source, R.id.ll_upward_carriage, "field 'llUpwardCarriage'", LinearLayout.class);
    target.llBottomNormalOperation = Utils.findRequiredViewAsType(
        source, R.id.ll_bottom_normal_operation, "field 'llBottomNormalOperation'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GoodsUndercarriageAdapter.GoodsRecyclingViewHolder target = this.target;
    // A second unbind finds target already null and throws, so unbind can run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views.
    target.cbAllChoose = null;
    target.viewLineChoseAll = null;
    target.viewLineNormal = null;
    target.cbFood = null;
    target.ivFoodImg = null;
    target.tvFoodName = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.viewLineVerticalChose = null;
    target.viewLineBottomNormal = null;
    target.llDelete = null;
    target.llUpwardCarriage = null;
    target.llBottomNormalOperation = null;
  }
}
