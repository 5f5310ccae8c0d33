/*
 * Binds the seven views OrderFoodChoiceSpaceDialog uses from its layout, from the name and price
 * texts to the spec flow layout, note list and close icon, and clears them all on unbind.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.FlowLayout;

public class OrderFoodChoiceSpaceDialog_ViewBinding implements Unbinder {
    private OrderFoodChoiceSpaceDialog target;

    public OrderFoodChoiceSpaceDialog_ViewBinding(OrderFoodChoiceSpaceDialog target,
                                                  View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the inflated layout or the view has another
        // class, so every one of these views must exist there.
        target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'",
                TextView.class);
        // spaceFl must be a FlowLayout, since addSpecCheckBox adds the spec check boxes to it.
        target.spaceFl = Utils.findRequiredViewAsType(source, R.id.space_fl, "field 'spaceFl'",
                FlowLayout.class);
        target.spacePriceTv = Utils.findRequiredViewAsType(source, R.id.space_price_tv, "field 'spacePriceTv'",
                TextView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'",
                Button.class);
        // optionRv is bound even for a dish without notes; the dialog sets its adapter only when
        // notes exist.
        target.optionRv = Utils.findRequiredViewAsType(source, R.id.option_rv, "field 'optionRv'",
                RecyclerView.class);
        target.specTipTv = Utils.findRequiredViewAsType(source, R.id.spec_tip_tv, "field 'specTipTv'",
                TextView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        OrderFoodChoiceSpaceDialog target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the dialog's view fields are null, so any later code touching them would
        // fail.
        target.goodNameTv = null;
        target.spaceFl = null;
        target.spacePriceTv = null;
        target.confirmBtn = null;
        target.optionRv = null;
        target.specTipTv = null;
        target.ivClose = null;
    }
}
