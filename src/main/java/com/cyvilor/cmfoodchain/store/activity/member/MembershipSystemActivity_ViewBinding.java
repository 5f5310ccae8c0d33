/*
 * Wires MembershipSystemActivity's seven @BindView fields to views found in source by id. It uses
 * findRequiredViewAsType, which throws if a view is missing or has the wrong type. Unlike the
 * YunPrintActivity binding, it implements Unbinder directly instead of extending a base binding,
 * so only these fields are bound and cleared. After unbind the activity's view fields are null, so
 * they must not be used afterwards.
 */
package com.cyvilor.cmfoodchain.store.activity.member;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class MembershipSystemActivity_ViewBinding implements Unbinder {
  private MembershipSystemActivity target;

  public MembershipSystemActivity_ViewBinding(MembershipSystemActivity target, View source) {
    this.target = target;

    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvShopTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_shop_total_count, "field 'tvShopTotalCount'", TextView.class);
    target.tvLastWeekNew = Utils.findRequiredViewAsType(source, R.id.tv_last_week_new, "field 'tvLastWeekNew'", TextView.class);
    target.tvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
    target.tvMemberSalesNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_sales_number, "field 'tvMemberSalesNumber'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MembershipSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so a repeated unbind fails the check above
    // instead of clearing twice.
    this.target = null;

    // Clears the fields in the same order they were bound; this unbind has no super call because
    // there is no base binding.
    target.titleBackIv = null;
    target.ivSearch = null;
    target.tvShopTotalCount = null;
    target.tvLastWeekNew = null;
    target.tvSalesVolume = null;
    target.tvMemberSalesNumber = null;
    target.recyclerView = null;
  }
}
