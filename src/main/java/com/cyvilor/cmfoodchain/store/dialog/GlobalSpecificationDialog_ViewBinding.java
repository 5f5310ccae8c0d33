/*
 * Connects the specification dialog's eleven view fields to views in its inflated layout and
 * clears them again. ButterKnife.bind in the dialog builds this object, and the dialog calls
 * unbind on it from onDetach. The fields set here match the dialog's @BindView fields one for one,
 * so a field added there needs a lookup in the constructor and a reset in unbind.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GlobalSpecificationDialog_ViewBinding implements Unbinder {
  private GlobalSpecificationDialog target;

  public GlobalSpecificationDialog_ViewBinding(GlobalSpecificationDialog target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. A missing
    // view or a wrong type stops binding with an exception that names the field, so the layout
    // must contain all eleven ids.
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.noChangeRb = Utils.findRequiredViewAsType(source, R.id.no_change_rb, "field 'noChangeRb'", RadioButton.class);
    target.onBasisPriceRb = Utils.findRequiredViewAsType(source, R.id.on_basis_price_rb, "field 'onBasisPriceRb'", RadioButton.class);
    target.problemIv = Utils.findRequiredViewAsType(source, R.id.problem_iv, "field 'problemIv'", ImageView.class);
    target.addSubPriceCb = Utils.findRequiredViewAsType(source, R.id.add_sub_price_cb, "field 'addSubPriceCb'", CheckBox.class);
    target.addPriceEt = Utils.findRequiredViewAsType(source, R.id.add_price_et, "field 'addPriceEt'", EditText.class);
    target.priceOneCupRb = Utils.findRequiredViewAsType(source, R.id.price_one_cup_rb, "field 'priceOneCupRb'", RadioButton.class);
    target.onCupPriceEt = Utils.findRequiredViewAsType(source, R.id.on_cup_price_et, "field 'onCupPriceEt'", EditText.class);
    target.okTv = Utils.findRequiredViewAsType(source, R.id.ok_tv, "field 'okTv'", TextView.class);
    target.rlMakePrice = Utils.findRequiredViewAsType(source, R.id.rl_make_price, "field 'rlMakePrice'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GlobalSpecificationDialog target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the view references held by the dialog after it detaches.
    target.deleteIv = null;
    target.nameEt = null;
    target.noChangeRb = null;
    target.onBasisPriceRb = null;
    target.problemIv = null;
    target.addSubPriceCb = null;
    target.addPriceEt = null;
    target.priceOneCupRb = null;
    target.onCupPriceEt = null;
    target.okTv = null;
    target.rlMakePrice = null;
  }
}
