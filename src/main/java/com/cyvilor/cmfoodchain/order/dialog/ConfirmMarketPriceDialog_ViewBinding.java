/*
 * Binds the four view fields of ConfirmMarketPriceDialog to their ids in the inflated layout and
 * nulls them on unbind.
 */
package com.cyvilor.cmfoodchain.order.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ConfirmMarketPriceDialog_ViewBinding implements Unbinder {
  private ConfirmMarketPriceDialog target;

  public ConfirmMarketPriceDialog_ViewBinding(ConfirmMarketPriceDialog target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field when the id is missing or the
    // view has another type.
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.editMarketPrice = Utils.findRequiredViewAsType(source, R.id.edit_market_price, "field 'editMarketPrice'", EditText.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
  }

  @Override
  public void unbind() {
    ConfirmMarketPriceDialog target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrice = null;
    target.editMarketPrice = null;
    target.tvUnit = null;
    target.btnSure = null;
  }
}
