/*
 * Looks up the seven views of FavourActiveActivity in the inflated layout and stores them in the
 * activity's fields, on top of what the base title bindings hold. unbind clears them again.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class FavourActiveActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Held only so unbind can clear the fields. It is set to null on unbind to mark the binding as
     * finished.
     */
    private FavourActiveActivity target;

    public FavourActiveActivity_ViewBinding(FavourActiveActivity target, View source) {
        // The base title views are bound first, then this screen's own views.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails if the id is absent from the layout or has another view
        // type. Its message names the quoted field.
        target.tvLinePriceEffect = Utils.findRequiredViewAsType(source, R.id.tv_line_price_effect, "field 'tvLinePriceEffect'", TextView.class);
        target.rlLinePrice = Utils.findRequiredViewAsType(source, R.id.rl_line_price, "field 'rlLinePrice'", RelativeLayout.class);
        target.tvOrderFullSubEffect = Utils.findRequiredViewAsType(source, R.id.tv_order_full_sub_effect, "field 'tvOrderFullSubEffect'", TextView.class);
        target.rlTextOrderFullSub = Utils.findRequiredViewAsType(source, R.id.rl_text_order_full_sub, "field 'rlTextOrderFullSub'", RelativeLayout.class);
        target.tvDiscountEffect = Utils.findRequiredViewAsType(source, R.id.tv_discount_effect, "field 'tvDiscountEffect'", TextView.class);
        target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rlDiscount'", RelativeLayout.class);
        target.switchHot = Utils.findRequiredViewAsType(source, R.id.switch_hot, "field 'switchHot'", Switch.class);
    }

    @Override
    public void unbind() {
        FavourActiveActivity target = this.target;
        // unbind may run only once. A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbind.
        target.tvLinePriceEffect = null;
        target.rlLinePrice = null;
        target.tvOrderFullSubEffect = null;
        target.rlTextOrderFullSub = null;
        target.tvDiscountEffect = null;
        target.rlDiscount = null;
        target.switchHot = null;

        // This screen's fields are cleared before the base class releases its own bindings.
        super.unbind();
    }
}
