/*
 * Binds StoreActivity's pull-to-refresh list to the view with id recyclerview and clears that
 * reference on unbind.
 */
package com.cyvilor.cmfoodchain.mine.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class StoreActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    private StoreActivity target;

    /**
     * Throws if the layout has no recyclerview of that type.
     */
    public StoreActivity_ViewBinding(StoreActivity target, View source) {
        super(target, source);

        this.target = target;

        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", PullLoadMoreRecyclerView.class);
    }

    /**
     * A second unbind throws, and the base bindings are released after this one.
     */
    @Override
    public void unbind() {
        StoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;

        super.unbind();
    }
}
