/*
 * Binds the four views that GlobalDiscountActivity uses by id onto its fields, after the base
 * class binds its own views. unbind clears those fields, then lets the base class clear its own.
 * Each lookup is a required one, so a layout missing one of these ids fails at bind time.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class GlobalDiscountActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private GlobalDiscountActivity target;

    public GlobalDiscountActivity_ViewBinding(GlobalDiscountActivity target, View view) {
        super(target, view);
        this.target = target;

        target.switchGlobalDiscount = Utils.findRequiredViewAsType(view, R.id.switch_global_discount, "field 'switchGlobalDiscount'", Switch.class);
        target.editGlobalDiscount = Utils.findRequiredViewAsType(view, R.id.edit_global_discount, "field 'editGlobalDiscount'", EditText.class);
        target.rlDiscountGlobal = Utils.findRequiredViewAsType(view, R.id.rl_discount_global, "field 'rlDiscountGlobal'", RelativeLayout.class);
        target.rlSetSpecial = Utils.findRequiredViewAsType(view, R.id.rl_set_special, "field 'rlSetSpecial'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GlobalDiscountActivity target = this.target;
        // A second unbind call throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchGlobalDiscount = null;
        target.editGlobalDiscount = null;
        target.rlDiscountGlobal = null;
        target.rlSetSpecial = null;

        super.unbind();
    }
}
