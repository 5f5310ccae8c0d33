/*
 * Connects the eight views of a goods row (image, name, current and original price, status icon,
 * edit and more actions, and sort handle) to the holder's fields by id, so onBindViewHolder can
 * fill them. Each lookup throws with the field name if the id is missing or the view type differs.
 * unbind detaches the holder and nulls every field, and a second call throws
 * IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GoodsAdapter$GoodsManagementViewHolder_ViewBinding implements Unbinder {
  private GoodsAdapter.GoodsManagementViewHolder target;

  public GoodsAdapter$GoodsManagementViewHolder_ViewBinding(GoodsAdapter.GoodsManagementViewHolder target, View source) {
    this.target = target;

    target.ivFoodImg = Utils.findRequiredViewAsType(source, R.id.iv_food_img, "field 'ivFoodImg'", ImageView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.ivFoodStatus = Utils.findRequiredViewAsType(source, R.id.iv_food_status, "field 'ivFoodStatus'", ImageView.class);
    target.tvFoodEdit = Utils.findRequiredViewAsType(source, R.id.tv_food_edit, "field 'tvFoodEdit'", TextView.class);
    target.tvFoodMore = Utils.findRequiredViewAsType(source, R.id.tv_food_more, "field 'tvFoodMore'", TextView.class);
    target.ivFoodSort = Utils.findRequiredViewAsType(source, R.id.iv_food_sort, "field 'ivFoodSort'", ImageView.class);
  }

  @Override
  public void unbind() {
    GoodsAdapter.GoodsManagementViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above catches any later unbind call.
    this.target = null;

    target.ivFoodImg = null;
    target.tvFoodName = null;
    target.tvCurrentPrice = null;
    target.tvOriginalPrice = null;
    target.ivFoodStatus = null;
    target.tvFoodEdit = null;
    target.tvFoodMore = null;
    target.ivFoodSort = null;
  }
}
