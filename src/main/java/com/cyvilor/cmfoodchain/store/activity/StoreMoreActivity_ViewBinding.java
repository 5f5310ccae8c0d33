/*
 * Binds the views of StoreMoreActivity by id: the shop-switch and eye checkboxes, three order
 * statistic text views, the tab layout, the shop RecyclerView and the back icon. Unlike the other
 * binding classes it implements Unbinder directly, so it has no base title bindings to set up or
 * clear. unbind sets all eight fields to null and throws IllegalStateException if it is called a
 * second time.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class StoreMoreActivity_ViewBinding implements Unbinder {
  private StoreMoreActivity target;

  public StoreMoreActivity_ViewBinding(StoreMoreActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the message names the field.
    target.cbSwitchShop = Utils.findRequiredViewAsType(source, R.id.cb_switch_shop, "field 'cbSwitchShop'", CheckBox.class);
    target.cbEye = Utils.findRequiredViewAsType(source, R.id.cb_eye, "field 'cbEye'", CheckBox.class);
    target.orderNumTv = Utils.findRequiredViewAsType(source, R.id.order_num_tv, "field 'orderNumTv'", TextView.class);
    target.orderMoneyTv = Utils.findRequiredViewAsType(source, R.id.order_money_tv, "field 'orderMoneyTv'", TextView.class);
    target.averageNumTv = Utils.findRequiredViewAsType(source, R.id.average_num_tv, "field 'averageNumTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.recyclerViewShop = Utils.findRequiredViewAsType(source, R.id.recycler_view_shop, "field 'recyclerViewShop'", RecyclerView.class);
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    StoreMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbSwitchShop = null;
    target.cbEye = null;
    target.orderNumTv = null;
    target.orderMoneyTv = null;
    target.averageNumTv = null;
    target.tabLayout = null;
    target.recyclerViewShop = null;
    // There is no super.unbind() call here, because this class has no base binding.
    target.titleBackIv = null;
  }
}
