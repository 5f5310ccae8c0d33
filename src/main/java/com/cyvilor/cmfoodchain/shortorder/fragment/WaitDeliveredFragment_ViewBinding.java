/*
 * Fills the fragment's single list field from the inflated layout and clears it on unbind; a
 * missing or wrongly typed view throws at construction.
 */
package com.cyvilor.cmfoodchain.shortorder.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class WaitDeliveredFragment_ViewBinding implements Unbinder {
    private WaitDeliveredFragment target;

    public WaitDeliveredFragment_ViewBinding(WaitDeliveredFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        WaitDeliveredFragment target = this.target;
        // A second unbind throws because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
