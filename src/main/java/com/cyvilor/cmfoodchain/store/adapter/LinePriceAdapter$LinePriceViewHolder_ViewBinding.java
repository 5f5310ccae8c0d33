/*
 * Binds the six views of a line-price row holder to its fields by resource id: the image, the
 * name, the two price texts and the edit and delete areas. Unbind clears them again. After unbind
 * the stored target is null, so a second unbind throws IllegalStateException instead of clearing
 * twice.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class LinePriceAdapter$LinePriceViewHolder_ViewBinding implements Unbinder {

  private LinePriceAdapter.LinePriceViewHolder target;

  public LinePriceAdapter$LinePriceViewHolder_ViewBinding(
      LinePriceAdapter.LinePriceViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the source view or the view found is
    // not of the requested class; the quoted text names the field in that error.
    target.ivFoodImg = Utils.findRequiredViewAsType(source, R.id.iv_food_img, "field 'ivFoodImg'", ImageView.class);
    target.tvFoodName = Utils.findRequiredViewAsType(source, R.id.tv_food_name, "field 'tvFoodName'", TextView.class);
    target.tvLinePrice = Utils.findRequiredViewAsType(source, R.id.tv_line_price, "field 'tvLinePrice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LinePriceAdapter.LinePriceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFoodImg = null;
    target.tvFoodName = null;
    target.tvLinePrice = null;
    target.tvPrice = null;
    target.llDelete = null;
    target.llEdit = null;
  }
}
