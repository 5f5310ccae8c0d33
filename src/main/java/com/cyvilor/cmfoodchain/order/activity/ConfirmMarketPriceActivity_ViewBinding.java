/*
 * Attaches the six views of ConfirmMarketPriceActivity to its fields and clears them again in
 * unbind. It implements Unbinder directly and has no parent binding to call.
 */
package com.cyvilor.cmfoodchain.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ConfirmMarketPriceActivity_ViewBinding implements Unbinder {
    private ConfirmMarketPriceActivity target;

    public ConfirmMarketPriceActivity_ViewBinding(ConfirmMarketPriceActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the layout has no view with that id or the view is of
        // another type, so a layout change shows up here rather than as a null field later.
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.editMarketPrice = Utils.findRequiredViewAsType(source, R.id.edit_market_price, "field 'editMarketPrice'", EditText.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
        target.llDialog = Utils.findRequiredViewAsType(source, R.id.ll_dialog, "field 'llDialog'", LinearLayout.class);
        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ConfirmMarketPriceActivity target = this.target;
        // Guards against unbinding twice: the first call clears target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view drops the activity's references to the view tree once it is unbound.
        target.tvPrice = null;
        target.editMarketPrice = null;
        target.tvUnit = null;
        target.btnSure = null;
        target.llDialog = null;
        target.rlRoot = null;
    }
}
