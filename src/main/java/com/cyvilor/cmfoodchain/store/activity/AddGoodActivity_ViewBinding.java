/*
 * Binds twenty-two view fields of AddGoodActivity by id in source, after the base class binds its
 * own fields. unbind sets the same twenty-two fields back to null.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.cyvilor.cmfoodchain.view.FlowLayout;

import recycler.coverflow.RecyclerCoverFlow;

public class AddGoodActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Kept so that unbind can reach the activity; while it is non-null it also marks the bindings as
   * live.
   */
  private AddGoodActivity target;

  public AddGoodActivity_ViewBinding(AddGoodActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id, or a view whose class does not match the given type,
    // fails while the constructor runs, and the quoted text names the field in the error message.
    target.goodNameEt = Utils.findRequiredViewAsType(source, R.id.good_name_et, "field 'goodNameEt'", EditText.class);
    target.goodPriceEt = Utils.findRequiredViewAsType(source, R.id.good_price_et, "field 'goodPriceEt'", EditText.class);
    target.categoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'categoryTv'", TextView.class);
    target.categoryLl = Utils.findRequiredViewAsType(source, R.id.category_ll, "field 'categoryLl'", LinearLayout.class);
    // flowLayout and flowLayoutTip expect the project's FlowLayout, and speedRecycler expects a
    // RecyclerCoverFlow. The view at each id in the layout must be of that class, or the type
    // check fails.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_Layout, "field 'flowLayout'", FlowLayout.class);
    target.flowLayoutTip = Utils.findRequiredViewAsType(source, R.id.flow_Layout_tip, "field 'flowLayoutTip'", FlowLayout.class);
    target.goodImageIv = Utils.findRequiredViewAsType(source, R.id.good_image_iv, "field 'goodImageIv'", ImageView.class);
    target.cameraPhotoTv = Utils.findRequiredViewAsType(source, R.id.camera_photo_tv, "field 'cameraPhotoTv'", TextView.class);
    target.albumPhotoTv = Utils.findRequiredViewAsType(source, R.id.album_photo_tv, "field 'albumPhotoTv'", TextView.class);
    target.simpleEt = Utils.findRequiredViewAsType(source, R.id.simple_et, "field 'simpleEt'", EditText.class);
    target.speedRecycler = Utils.findRequiredViewAsType(source, R.id.speed_recycler, "field 'speedRecycler'", RecyclerCoverFlow.class);
    target.tvTryImg = Utils.findRequiredViewAsType(source, R.id.tv_try_img, "field 'tvTryImg'", TextView.class);
    target.radioGroupPriceDefinition = Utils.findRequiredViewAsType(source, R.id.radio_group_price_definition, "field 'radioGroupPriceDefinition'", RadioGroup.class);
    target.editRealPrice = Utils.findRequiredViewAsType(source, R.id.edit_real_price, "field 'editRealPrice'", EditText.class);
    target.spinnerUnit = Utils.findRequiredViewAsType(source, R.id.spinner_unit, "field 'spinnerUnit'", Spinner.class);
    target.llRealPrice = Utils.findRequiredViewAsType(source, R.id.ll_real_price, "field 'llRealPrice'", LinearLayout.class);
    target.radioBtnRealPrice = Utils.findRequiredViewAsType(source, R.id.radio_btn_real_price, "field 'radioBtnRealPrice'", RadioButton.class);
    target.editPackingFee = Utils.findRequiredViewAsType(source, R.id.edit_packing_fee, "field 'editPackingFee'", EditText.class);
    target.editPackingNumber = Utils.findRequiredViewAsType(source, R.id.edit_packing_number, "field 'editPackingNumber'", EditText.class);
    target.llPackingFee = Utils.findRequiredViewAsType(source, R.id.ll_packing_fee, "field 'llPackingFee'", LinearLayout.class);
    // Bound as a plain View with no type check, so any view with this id is accepted.
    target.viewPackingFee = Utils.findRequiredView(source, R.id.view_packing_fee, "field 'viewPackingFee'");
    target.llPackingNumber = Utils.findRequiredViewAsType(source, R.id.ll_packing_number, "field 'llPackingNumber'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddGoodActivity target = this.target;
    // A second call throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must match the fields set in the constructor. A field bound there but missing here
    // would keep its view reference after unbind.
    target.goodNameEt = null;
    target.goodPriceEt = null;
    target.categoryTv = null;
    target.categoryLl = null;
    target.flowLayout = null;
    target.flowLayoutTip = null;
    target.goodImageIv = null;
    target.cameraPhotoTv = null;
    target.albumPhotoTv = null;
    target.simpleEt = null;
    target.speedRecycler = null;
    target.tvTryImg = null;
    target.radioGroupPriceDefinition = null;
    target.editRealPrice = null;
    target.spinnerUnit = null;
    target.llRealPrice = null;
    target.radioBtnRealPrice = null;
    target.editPackingFee = null;
    target.editPackingNumber = null;
    target.llPackingFee = null;
    target.viewPackingFee = null;
    target.llPackingNumber = null;

    // Runs last, so the base class clears its own bindings after this class has cleared its
    // fields.
    super.unbind();
  }
}
