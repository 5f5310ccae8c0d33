/*
 * Fills the three text views of a CaseRecordViewHolder from its item view when the holder is
 * built, and nulls them again in unbind.
 */
package com.cyvilor.cmfoodchain.mine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CaseRecordAdapter$CaseRecordViewHolder_ViewBinding implements Unbinder {

    private CaseRecordAdapter.CaseRecordViewHolder target;

    public CaseRecordAdapter$CaseRecordViewHolder_ViewBinding(CaseRecordAdapter.CaseRecordViewHolder target, View view) {
        // Keeping target lets unbind reach the same holder later.
        this.target = target;
        target.tvCashName = Utils.findRequiredViewAsType(view, R.id.tv_cash_name, "field 'tvCashName'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(view, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvCashMoney = Utils.findRequiredViewAsType(view, R.id.tv_cash_money, "field 'tvCashMoney'", TextView.class);
    }

    @Override
    public void unbind() {
        CaseRecordAdapter.CaseRecordViewHolder target = this.target;
        // Throws on a repeated unbind, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvCashName = null;
        target.tvTime = null;
        target.tvCashMoney = null;
    }
}
