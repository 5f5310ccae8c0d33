/*
 * Attaches the category print list screen's recycler view and add-printer text view to the
 * activity after the base title bindings, and detaches both in unbind. unbind works once per
 * binding; a second call throws because target is already null.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

/**
 * description：分类列表
 */

public class CategoryPrintListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Kept only until unbind; null afterwards marks the bindings as cleared.
     */
    private CategoryPrintListActivity target;


    public CategoryPrintListActivity_ViewBinding(CategoryPrintListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tvAddPrint = Utils.findRequiredViewAsType(source, R.id.tv_add_print, "field 'tvAddPrint'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryPrintListActivity target = this.target;
        // Guards against a repeated unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.recyclerView = null;
        target.tvAddPrint = null;

        super.unbind();
    }
}
