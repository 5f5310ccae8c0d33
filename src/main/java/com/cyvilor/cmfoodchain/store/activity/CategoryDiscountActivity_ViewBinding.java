/*
 * Binds CategoryDiscountActivity's recycler field after the base class binds its own views; unbind
 * works once, nulls the field and then releases the base bindings, and a second call throws
 * IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class CategoryDiscountActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Null after unbind, which is how a repeat call is detected.
     */
    private CategoryDiscountActivity target;

    public CategoryDiscountActivity_ViewBinding(CategoryDiscountActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CategoryDiscountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
