package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CashPayDialog_ViewBinding implements Unbinder {
  private CashPayDialog target;

  public CashPayDialog_ViewBinding(CashPayDialog target, View source) {
    this.target = target;

    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    target.tvDeskNum = Utils.findRequiredViewAsType(source, R.id.tv_desk_num, "field 'tvDeskNum'", TextView.class);
    target.tvOperateUser = Utils.findRequiredViewAsType(source, R.id.tv_operate_user, "field 'tvOperateUser'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  public void unbind() {
    CashPayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayMoney = null;
    target.tvDeskNum = null;
    target.tvOperateUser = null;
    target.tvCancel = null;
    target.tvOk = null;
  }
}
