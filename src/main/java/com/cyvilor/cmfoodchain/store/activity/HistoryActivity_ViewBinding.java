/*
 * Binds HistoryActivity's single recyclerView field after the base binding, looking it up by id as
 * a required PullLoadMoreRecyclerView. unbind clears it, throws IllegalStateException on a second
 * call, and then lets the base unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class HistoryActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private HistoryActivity target;

    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        super(target, source);
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        super.unbind();
    }
}
