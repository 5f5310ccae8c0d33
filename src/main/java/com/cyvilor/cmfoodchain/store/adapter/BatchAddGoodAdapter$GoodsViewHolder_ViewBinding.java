/*
 * Attaches the nine child views of a BatchAddGoodAdapter.GoodsViewHolder row by id: the image,
 * name and price fields, the category box, the specification, delete and packing-fee areas, and
 * their labels. The typed lookups also check that each view has the expected class, so a layout
 * change that swaps a widget type fails when the row is bound. unbind clears every field and
 * throws if it is called a second time.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class BatchAddGoodAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private BatchAddGoodAdapter.GoodsViewHolder target;

  public BatchAddGoodAdapter$GoodsViewHolder_ViewBinding(BatchAddGoodAdapter.GoodsViewHolder target,
      View source) {
    this.target = target;

    target.ivFoodImg = Utils.findRequiredViewAsType(source, R.id.iv_food_img, "field 'ivFoodImg'", ImageView.class);
    target.editFoodName = Utils.findRequiredViewAsType(source, R.id.edit_food_name, "field 'editFoodName'", EditText.class);
    target.cbChoseCategory = Utils.findRequiredViewAsType(source, R.id.cb_chose_category, "field 'cbChoseCategory'", CheckBox.class);
    target.editPrice = Utils.findRequiredViewAsType(source, R.id.edit_price, "field 'editPrice'", EditText.class);
    target.llSpecification = Utils.findRequiredViewAsType(source, R.id.ll_specification, "field 'llSpecification'", LinearLayout.class);
    target.llDelete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    target.tvImgText = Utils.findRequiredViewAsType(source, R.id.tv_img_text, "field 'tvImgText'", TextView.class);
    target.llPackingFee = Utils.findRequiredViewAsType(source, R.id.ll_packing_fee, "field 'llPackingFee'", LinearLayout.class);
    target.tvPackingFee = Utils.findRequiredViewAsType(source, R.id.tv_packing_fee, "field 'tvPackingFee'", TextView.class);
  }

  @Override
  public void unbind() {
    BatchAddGoodAdapter.GoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFoodImg = null;
    target.editFoodName = null;
    target.cbChoseCategory = null;
    target.editPrice = null;
    target.llSpecification = null;
    target.llDelete = null;
    target.tvImgText = null;
    target.llPackingFee = null;
    target.tvPackingFee = null;
  }
}
