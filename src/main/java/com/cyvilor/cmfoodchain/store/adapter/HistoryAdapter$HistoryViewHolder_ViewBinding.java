/*
 * Connects the five views of one history row to the fields of a HistoryViewHolder, and detaches
 * them again later. The constructor looks up each view by id in the source view and stores it in
 * the holder. unbind clears the same fields, and the target reference marks whether the holder is
 * still bound.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class HistoryAdapter$HistoryViewHolder_ViewBinding implements Unbinder {
  private HistoryAdapter.HistoryViewHolder target;

  public HistoryAdapter$HistoryViewHolder_ViewBinding(HistoryAdapter.HistoryViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises an exception quoting the field text.
    target.tvOperateUser = Utils.findRequiredViewAsType(
        source, R.id.tv_operate_user, "field 'tvOperateUser'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(
        source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivInto = Utils.findRequiredViewAsType(
        source, R.id.iv_into, "field 'ivInto'", ImageView.class);
    target.tvRecord = Utils.findRequiredViewAsType(
        source, R.id.tv_record, "field 'tvRecord'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    HistoryAdapter.HistoryViewHolder target = this.target;
    // Throws on a second call, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOperateUser = null;
    target.tvTime = null;
    target.ivInto = null;
    target.tvRecord = null;
    target.viewLine = null;
  }
}
