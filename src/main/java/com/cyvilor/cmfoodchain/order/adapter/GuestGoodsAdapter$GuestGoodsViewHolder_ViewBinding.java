/*
 * Fills all fourteen view fields of a goods row holder by looking each up by id under the row's
 * root view, and sets them back to null on unbind. Any missing id or mismatched view type makes
 * the lookup fail, naming the quoted field.
 */
package com.cyvilor.cmfoodchain.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GuestGoodsAdapter$GuestGoodsViewHolder_ViewBinding implements Unbinder {
  private GuestGoodsAdapter.GuestGoodsViewHolder target;

  public GuestGoodsAdapter$GuestGoodsViewHolder_ViewBinding(GuestGoodsAdapter.GuestGoodsViewHolder target,
      View source) {
    this.target = target;

    // The category header views (name, must-choose tip and their container) are bound with the
    // goods views because every goods row carries a header, which the adapter shows only on the
    // first row.
    target.tvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'tvCategoryName'", TextView.class);
    target.tvMustTip = Utils.findRequiredViewAsType(source, R.id.tv_must_tip, "field 'tvMustTip'", TextView.class);
    target.llCategory = Utils.findRequiredViewAsType(source, R.id.ll_category, "field 'llCategory'", LinearLayout.class);
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvImgText = Utils.findRequiredViewAsType(source, R.id.tv_img_text, "field 'tvImgText'", TextView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
    target.tvMonthSold = Utils.findRequiredViewAsType(source, R.id.tv_month_sold, "field 'tvMonthSold'", TextView.class);
    target.tvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvStock'", TextView.class);
    target.tvCurrentPrice = Utils.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    target.tvCartNumber = Utils.findRequiredViewAsType(source, R.id.tv_cart_number, "field 'tvCartNumber'", TextView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
  }

  @Override
  public void unbind() {
    GuestGoodsAdapter.GuestGoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind fails at the check above instead of
    // clearing the holder again.
    this.target = null;

    target.tvCategoryName = null;
    target.tvMustTip = null;
    target.llCategory = null;
    target.ivGoodsImg = null;
    target.tvImgText = null;
    target.tvFoodName = null;
    target.tvMonthSold = null;
    target.tvStock = null;
    target.tvCurrentPrice = null;
    target.tvOriginalPrice = null;
    target.tvDiscount = null;
    target.ivReduce = null;
    target.tvCartNumber = null;
    target.ivAdd = null;
  }
}
