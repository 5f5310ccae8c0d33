/*
 * Connects a cash-record row's three text views to the matching fields of its holder, and undoes
 * that on unbind. The stored holder reference marks the binding as live: unbind nulls it before
 * clearing the fields, so a second unbind call throws instead of silently running again.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CaseRecordAdapter$CaseRecordViewHolder_ViewBinding implements Unbinder {
    private CaseRecordAdapter.CaseRecordViewHolder holder;

    public CaseRecordAdapter$CaseRecordViewHolder_ViewBinding(CaseRecordAdapter.CaseRecordViewHolder holder, View view) {
        this.holder = holder;
        // Each lookup fails with an error naming the field when the row has no view with that id.
        holder.tvCashName = Utils.findRequiredViewAsType(view, R.id.tv_cash_name, "field 'tvCashName'", TextView.class);
        holder.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        holder.tvCashMoney = Utils.findRequiredViewAsType(view, R.id.tv_cash_money, "field 'tvCashMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        CaseRecordAdapter.CaseRecordViewHolder holder = this.holder;
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;
        holder.tvCashName = null;
        holder.tvTime = null;
        holder.tvCashMoney = null;
    }
}
