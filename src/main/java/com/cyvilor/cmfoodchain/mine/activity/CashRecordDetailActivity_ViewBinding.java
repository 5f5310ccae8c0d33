/*
 * Binds the twelve view fields of CashRecordDetailActivity from the given root by id, and unbind
 * nulls them again. The base binding runs first when binding and last when unbinding.
 */
package com.cyvilor.cmfoodchain.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class CashRecordDetailActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CashRecordDetailActivity target;

  public CashRecordDetailActivity_ViewBinding(CashRecordDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from source or the view has the
    // wrong type.
    target.tvCashMoney = Utils.findRequiredViewAsType(source, R.id.tv_cash_money, "field 'tvCashMoney'", TextView.class);
    target.tvCashStatus = Utils.findRequiredViewAsType(source, R.id.tv_cash_status, "field 'tvCashStatus'", TextView.class);
    target.tvCashType = Utils.findRequiredViewAsType(source, R.id.tv_cash_type, "field 'tvCashType'", TextView.class);
    target.tvCashMoneyBottom = Utils.findRequiredViewAsType(source, R.id.tv_cash_money_bottom, "field 'tvCashMoneyBottom'", TextView.class);
    target.tvRealityMoney = Utils.findRequiredViewAsType(source, R.id.tv_reality_money, "field 'tvRealityMoney'", TextView.class);
    target.tvCashBankNum = Utils.findRequiredViewAsType(source, R.id.tv_cash_bank_num, "field 'tvCashBankNum'", TextView.class);
    target.tvCashTime = Utils.findRequiredViewAsType(source, R.id.tv_cash_time, "field 'tvCashTime'", TextView.class);
    target.applyIv = Utils.findRequiredViewAsType(source, R.id.apply_iv, "field 'applyIv'", ImageView.class);
    target.processIv = Utils.findRequiredViewAsType(source, R.id.process_iv, "field 'processIv'", ImageView.class);
    // lineView is declared as a plain View, so it is found with findRequiredView and needs no type
    // check.
    target.lineView = Utils.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.finalStatusTv = Utils.findRequiredViewAsType(source, R.id.final_status_tv, "field 'finalStatusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CashRecordDetailActivity target = this.target;
    // Clearing target before touching any field makes a repeated unbind throw instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCashMoney = null;
    target.tvCashStatus = null;
    target.tvCashType = null;
    target.tvCashMoneyBottom = null;
    target.tvRealityMoney = null;
    target.tvCashBankNum = null;
    target.tvCashTime = null;
    target.applyIv = null;
    target.processIv = null;
    target.lineView = null;
    target.statusIv = null;
    target.finalStatusTv = null;

    super.unbind();
  }
}
