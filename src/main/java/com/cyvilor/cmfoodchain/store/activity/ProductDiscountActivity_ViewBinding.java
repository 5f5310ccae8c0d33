/*
 * Binds the discount screen's switch, list and tip views after the base title bindings, and unbind
 * clears those three fields before releasing the base bindings.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ProductDiscountActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private ProductDiscountActivity target;

    public ProductDiscountActivity_ViewBinding(ProductDiscountActivity target, View source) {
        super(target, source);

        this.target = target;

        // Required lookups fail at bind time if the layout lacks one of these ids.
        target.switchCategoryDiscount = Utils.findRequiredViewAsType(source, R.id.switch_category_discount, "field 'switchCategoryDiscount'", Switch.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductDiscountActivity target = this.target;
        // A repeated unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.switchCategoryDiscount = null;
        target.recyclerView = null;
        target.tvTip = null;

        super.unbind();
    }
}
