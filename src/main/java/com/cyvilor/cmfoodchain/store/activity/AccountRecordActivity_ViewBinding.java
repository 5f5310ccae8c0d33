/*
 * Binds AccountRecordActivity's four view fields by id after the base class's bindings; each
 * lookup fails with its field name when the view is missing or of the wrong type. unbind nulls
 * those fields and then lets the base class clear its own.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class AccountRecordActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AccountRecordActivity target;

  public AccountRecordActivity_ViewBinding(AccountRecordActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'tvStoreName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_account_recode, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountRecordActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreName = null;
    target.recyclerView = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    super.unbind();
  }
}
