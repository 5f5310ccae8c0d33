/*
 * Wires the seven views of a print-address row into the holder's fields by id, and sets them back
 * to null on an unbind that may run only once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class PrintAddressManageAdapter$PrintAddressManage_ViewBinding implements Unbinder {
    private PrintAddressManageAdapter.PrintAddressManage target;

    public PrintAddressManageAdapter$PrintAddressManage_ViewBinding(PrintAddressManageAdapter.PrintAddressManage target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type, naming the field
        // in the message. rlTopHint is a RelativeLayout and the rest are TextViews.
        target.tvDefaultCustom = Utils.findRequiredViewAsType(source, R.id.tv_default_custom, "field 'tvDefaultCustom'", TextView.class);
        target.tvDefaultTip = Utils.findRequiredViewAsType(source, R.id.tv_default_tip, "field 'tvDefaultTip'", TextView.class);
        target.rlTopHint = Utils.findRequiredViewAsType(source, R.id.rl_top_hint, "field 'rlTopHint'", RelativeLayout.class);
        target.tvCustomName = Utils.findRequiredViewAsType(source, R.id.tv_custom_name, "field 'tvCustomName'", TextView.class);
        target.tvBandNumber = Utils.findRequiredViewAsType(source, R.id.tv_band_number, "field 'tvBandNumber'", TextView.class);
        target.tvLook = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tvLook'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    }

    @Override
    public void unbind() {
        PrintAddressManageAdapter.PrintAddressManage target = this.target;
        // Target is cleared before the fields, so a second unbind reaches the null check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the row views.
        target.tvDefaultCustom = null;
        target.tvDefaultTip = null;
        target.rlTopHint = null;
        target.tvCustomName = null;
        target.tvBandNumber = null;
        target.tvLook = null;
        target.tvDelete = null;
    }
}
