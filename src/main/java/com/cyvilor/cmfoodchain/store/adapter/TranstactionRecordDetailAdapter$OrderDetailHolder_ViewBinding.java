/*
 * Fills the name, spec, quantity and price fields of a trading-record goods row from its layout,
 * and nulls them on unbind. Each lookup resolves the id under source and casts to the field's
 * type. The constructor and unbind must list the same fields as the holder.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class TranstactionRecordDetailAdapter$OrderDetailHolder_ViewBinding implements Unbinder {
    private TranstactionRecordDetailAdapter.OrderDetailHolder target;

    public TranstactionRecordDetailAdapter$OrderDetailHolder_ViewBinding(TranstactionRecordDetailAdapter.OrderDetailHolder target, View source) {
        this.target = target;

        // Throws if the id is absent or has another class, naming the field from the quoted text.
        target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
        target.goodSpecTv = Utils.findRequiredViewAsType(source, R.id.good_spec_tv, "field 'goodSpecTv'", TextView.class);
        target.goodNumTv = Utils.findRequiredViewAsType(source, R.id.good_num_tv, "field 'goodNumTv'", TextView.class);
        target.goodPriceTv = Utils.findRequiredViewAsType(source, R.id.good_price_tv, "field 'goodPriceTv'", TextView.class);
    }

    @Override
    public void unbind() {
        TranstactionRecordDetailAdapter.OrderDetailHolder target = this.target;
        // After the first unbind, target is null and any repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodNameTv = null;
        target.goodSpecTv = null;
        target.goodNumTv = null;
        target.goodPriceTv = null;
    }
}
