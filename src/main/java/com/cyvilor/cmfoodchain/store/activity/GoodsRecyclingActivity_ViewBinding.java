/*
 * Butter Knife view binding for GoodsRecyclingActivity: after the base class binds its own views,
 * the constructor looks up each bound id in the source view, checks its type and stores it on the
 * activity. unbind clears those fields and then calls the base unbind, and a second call throws
 * IllegalStateException because the target is already null.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class GoodsRecyclingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private GoodsRecyclingActivity target;

  /**
   * findRequiredViewAsType throws with the quoted field name in its message when an id is missing
   * or has another view type.
   */
  public GoodsRecyclingActivity_ViewBinding(GoodsRecyclingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
    target.tvRecover = Utils.findRequiredViewAsType(source, R.id.tv_recover, "field 'tvRecover'", TextView.class);
    target.tvThoroughDel = Utils.findRequiredViewAsType(source, R.id.tv_thorough_del, "field 'tvThoroughDel'", TextView.class);
    target.llCheckAllOperate = Utils.findRequiredViewAsType(source, R.id.ll_check_all_operate, "field 'llCheckAllOperate'", LinearLayout.class);
  }

  /**
   * Nulls the target first so a repeated call is detected, then drops each view reference held by
   * the activity.
   */
  @Override
  public void unbind() {
    GoodsRecyclingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.recyclerView = null;
    target.tvRecover = null;
    target.tvThoroughDel = null;
    target.llCheckAllOperate = null;

    super.unbind();
  }
}
