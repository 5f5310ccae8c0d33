/*
 * Binds GoodsUndercarriageActivity's view fields. The constructor lets the base binding run first,
 * then finds each required view in source by id and type and stores it on the target. unbind
 * clears those fields before the base clears its own.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class GoodsUndercarriageActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Held so that unbind can reach the activity. It is set to null on unbind, which is how a
     * second unbind is detected.
     */
    private GoodsUndercarriageActivity target;

    public GoodsUndercarriageActivity_ViewBinding(GoodsUndercarriageActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType fails if no view has this id or the view is of another type, and
        // the quoted field name appears in that failure's message.
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        target.tvUpwardCarriage = Utils.findRequiredViewAsType(source, R.id.tv_upward_carriage, "field 'tvUpwardCarriage'", TextView.class);
        target.tvThoroughDel = Utils.findRequiredViewAsType(source, R.id.tv_thorough_del, "field 'tvThoroughDel'", TextView.class);
        target.llCheckAllOperate = Utils.findRequiredViewAsType(source, R.id.ll_check_all_operate, "field 'llCheckAllOperate'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
    }

    @Override
    public void unbind() {
        GoodsUndercarriageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvUpwardCarriage = null;
        target.tvThoroughDel = null;
        target.llCheckAllOperate = null;
        target.recyclerView = null;

        super.unbind();
    }
}
