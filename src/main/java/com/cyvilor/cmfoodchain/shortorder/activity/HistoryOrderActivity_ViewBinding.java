/*
 * Binds HistoryOrderActivity's recyclerView to R.id.recycler_view after the base binding has bound
 * its own views, failing if that view is absent or of another type. unbind clears the field and
 * may run only once; a second call throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.shortorder.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class HistoryOrderActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private HistoryOrderActivity target;

    public HistoryOrderActivity_ViewBinding(HistoryOrderActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        HistoryOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
