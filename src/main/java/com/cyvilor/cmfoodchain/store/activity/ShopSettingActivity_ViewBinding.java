/*
 * Binds the views of ShopSettingActivity's layout to its annotated fields, and later clears them.
 * The constructor looks up each id in the source view, checks that it exists and has the expected
 * widget type, and must run before initViews uses those fields. unbind nulls the same fields and
 * may be called only once.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ShopSettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Set only between binding and unbind; null means the bindings are already cleared.
   */
  private ShopSettingActivity target;

  public ShopSettingActivity_ViewBinding(ShopSettingActivity target, View source) {
    // The base binding sets up the title views first.
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so the layout and the field types must stay in step.
    target.level2CodeRl = Utils.findRequiredViewAsType(source, R.id.level2_code_rl, "field 'level2CodeRl'", RelativeLayout.class);
    target.shopInfoSettingRl = Utils.findRequiredViewAsType(source, R.id.shop_info_setting_rl, "field 'shopInfoSettingRl'", RelativeLayout.class);
    target.operationHistoryRecordRl = Utils.findRequiredViewAsType(source, R.id.operation_history_record_rl, "field 'operationHistoryRecordRl'", RelativeLayout.class);
    target.shopModelTv = Utils.findRequiredViewAsType(source, R.id.shop_model_tv, "field 'shopModelTv'", TextView.class);
    target.shopModelRl = Utils.findRequiredViewAsType(source, R.id.shop_model_rl, "field 'shopModelRl'", RelativeLayout.class);
    target.shopSafeLl = Utils.findRequiredViewAsType(source, R.id.shop_safe_ll, "field 'shopSafeLl'", LinearLayout.class);
    target.checkModeLl = Utils.findRequiredViewAsType(source, R.id.check_mode_ll, "field 'checkModeLl'", LinearLayout.class);
    target.wifiRl = Utils.findRequiredViewAsType(source, R.id.wifi_rl, "field 'wifiRl'", RelativeLayout.class);
    target.printRl = Utils.findRequiredViewAsType(source, R.id.print_rl, "field 'printRl'", RelativeLayout.class);
    target.bluetoothRl = Utils.findRequiredViewAsType(source, R.id.bluetooth_rl, "field 'bluetoothRl'", RelativeLayout.class);
    target.salesamanRl = Utils.findRequiredViewAsType(source, R.id.salesaman_rl, "field 'salesamanRl'", RelativeLayout.class);
    target.rlMealFee = Utils.findRequiredViewAsType(source, R.id.rl_meal_fee, "field 'rlMealFee'", RelativeLayout.class);
    target.rlStall = Utils.findRequiredViewAsType(source, R.id.rl_stall, "field 'rlStall'", RelativeLayout.class);
    target.tvStall = Utils.findRequiredViewAsType(source, R.id.tv_stall, "field 'tvStall'", TextView.class);
    target.rlGlobalRemarks = Utils.findRequiredViewAsType(source, R.id.rl_global_remarks, "field 'rlGlobalRemarks'", RelativeLayout.class);
    target.rlTakeOutSet = Utils.findRequiredViewAsType(source, R.id.rl_take_out_set, "field 'rlTakeOutSet'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ShopSettingActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.level2CodeRl = null;
    target.shopInfoSettingRl = null;
    target.operationHistoryRecordRl = null;
    target.shopModelTv = null;
    target.shopModelRl = null;
    target.shopSafeLl = null;
    target.checkModeLl = null;
    target.wifiRl = null;
    target.printRl = null;
    target.bluetoothRl = null;
    target.salesamanRl = null;
    target.rlMealFee = null;
    target.rlStall = null;
    target.tvStall = null;
    target.rlGlobalRemarks = null;
    target.rlTakeOutSet = null;

    // The base class clears its own fields after this class's fields.
    super.unbind();
  }
}
