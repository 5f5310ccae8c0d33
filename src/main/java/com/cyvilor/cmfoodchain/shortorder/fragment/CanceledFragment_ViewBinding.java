/*
 * Finds CanceledFragment's PullLoadMoreRecyclerView by id in the inflated layout, assigns it to
 * the fragment, and clears it on unbind.
 */
package com.cyvilor.cmfoodchain.shortorder.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class CanceledFragment_ViewBinding implements Unbinder {
    private CanceledFragment target;

    public CanceledFragment_ViewBinding(CanceledFragment target, View source) {
        this.target = target;

        // Fails with an error naming recyclerView if the id is absent or has another view type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        CanceledFragment target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
