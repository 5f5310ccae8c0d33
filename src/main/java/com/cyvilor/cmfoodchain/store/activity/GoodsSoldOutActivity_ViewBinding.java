/*
 * Butter Knife binding for GoodsSoldOutActivity. The constructor lets the base binding bind its
 * views first, then looks up the six annotated views by id and type and assigns them to the
 * activity's fields. unbind nulls them again.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class GoodsSoldOutActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private GoodsSoldOutActivity target;

  public GoodsSoldOutActivity_ViewBinding(GoodsSoldOutActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a missing view or one of another class makes binding throw
    // rather than leave a field null.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    target.tvUnderCarriage = Utils.findRequiredViewAsType(source, R.id.tv_under_carriage, "field 'tvUnderCarriage'", TextView.class);
    target.tvUpwardCarriage = Utils.findRequiredViewAsType(source, R.id.tv_upward_carriage, "field 'tvUpwardCarriage'", TextView.class);
    target.llCheckAllOperate = Utils.findRequiredViewAsType(source, R.id.ll_check_all_operate, "field 'llCheckAllOperate'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsSoldOutActivity target = this.target;
    // A null target means unbind already ran. Clearing target before the fields makes a second
    // call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvUnderCarriage = null;
    target.tvUpwardCarriage = null;
    target.llCheckAllOperate = null;
    target.recyclerView = null;

    // Runs after this class clears its own fields, so the base binding's views are released last.
    super.unbind();
  }
}
