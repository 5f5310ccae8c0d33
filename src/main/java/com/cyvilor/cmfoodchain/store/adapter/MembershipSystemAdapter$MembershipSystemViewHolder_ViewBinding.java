/*
 * Connects a MembershipSystemViewHolder to its layout: the constructor finds the category title
 * text view and the nested RecyclerView in the source view and assigns them to the holder, and
 * unbind sets both back to null.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class MembershipSystemAdapter$MembershipSystemViewHolder_ViewBinding implements Unbinder {
  private MembershipSystemAdapter.MembershipSystemViewHolder target;

  public MembershipSystemAdapter$MembershipSystemViewHolder_ViewBinding(
      MembershipSystemAdapter.MembershipSystemViewHolder target, View source) {
    this.target = target;

    target.tvStoreCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_store_category_title, "field 'tvStoreCategoryTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MembershipSystemAdapter.MembershipSystemViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target before it clears the holder
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreCategoryTitle = null;
    target.recyclerView = null;
  }
}
