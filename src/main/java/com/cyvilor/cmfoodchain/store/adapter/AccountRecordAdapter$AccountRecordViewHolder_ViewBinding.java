/*
 * Binds the five views of one account-record row onto the view holder's fields and clears them on
 * unbind. Unlike the activity bindings, it has no parent binding, so it implements Unbinder
 * directly and calls no super method.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class AccountRecordAdapter$AccountRecordViewHolder_ViewBinding implements Unbinder {
  private AccountRecordAdapter.AccountRecordViewHolder target;

  public AccountRecordAdapter$AccountRecordViewHolder_ViewBinding(AccountRecordAdapter.AccountRecordViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type.
    target.ivStore = Utils.findRequiredViewAsType(source, R.id.iv_store, "field 'ivStore'", ImageView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountRecordAdapter.AccountRecordViewHolder target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStore = null;
    target.tvStoreName = null;
    target.tvCreateTime = null;
    target.tvMoney = null;
    target.tvStatus = null;
  }
}
