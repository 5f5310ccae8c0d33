/*
 * Connects the four @BindView fields of RankSaleFragment to views found by id in the inflated
 * layout, and clears them again on unbind. Utils.findRequiredViewAsType fails when an id is
 * missing or the view has another type, and the quoted field name goes into that failure message.
 */
package com.cyvilor.cmfoodchain.forms.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class RankSaleFragment_ViewBinding implements Unbinder {
  private RankSaleFragment target;

  public RankSaleFragment_ViewBinding(RankSaleFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.llHeader = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvPriceNumber = Utils.findRequiredViewAsType(source, R.id.tv_price_number, "field 'tvPriceNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    RankSaleFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.llHeader = null;
    target.recyclerView = null;
    target.tvPriceNumber = null;
  }
}
