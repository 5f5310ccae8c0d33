/*
 * Binds the recycler_view view of ProductDiscountSetActivity's layout to its recyclerView field,
 * on top of the base title bindings, and clears it again in unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ProductDiscountSetActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private ProductDiscountSetActivity target;

    public ProductDiscountSetActivity_ViewBinding(ProductDiscountSetActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws at bind time if the id is missing from the layout or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ProductDiscountSetActivity target = this.target;
        if (target == null) {
            // A second unbind fails here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerView = null;

        // Base bindings are cleared last, after this class's own field.
        super.unbind();
    }
}
