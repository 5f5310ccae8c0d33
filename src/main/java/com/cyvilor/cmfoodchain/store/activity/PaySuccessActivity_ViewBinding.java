/*
 * Connects the payment-result screen's nine view fields to the inflated layout and later
 * disconnects them. The constructor runs the base binding first, then finds each field by its id
 * inside source. unbind() drops the activity reference, nulls the same nine fields, and finally
 * lets the base clear its own views.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class PaySuccessActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PaySuccessActivity target;

  public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id, or a view of another class, raises an exception whose message quotes the field
    // description string, so each of these ids must exist in the layout.
    target.tvPayResult = Utils.findRequiredViewAsType(source, R.id.tv_pay_result, "field 'tvPayResult'", TextView.class);
    target.tvPayOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_pay_order_num, "field 'tvPayOrderNum'", TextView.class);
    target.tvPayWay = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tvPayWay'", TextView.class);
    target.tvDesk = Utils.findRequiredViewAsType(source, R.id.tv_desk, "field 'tvDesk'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
    target.tvReturn = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tvReturn'", TextView.class);
    target.ivStatusLogo = Utils.findRequiredViewAsType(source, R.id.iv_status_logo, "field 'ivStatusLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // Because target is cleared before the fields, a repeated unbind() fails here instead of
    // acting on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayResult = null;
    target.tvPayOrderNum = null;
    target.tvPayWay = null;
    target.tvDesk = null;
    target.tvPayMoney = null;
    target.tvPayTime = null;
    target.tvOperate = null;
    target.tvReturn = null;
    target.ivStatusLogo = null;

    super.unbind();
  }
}
