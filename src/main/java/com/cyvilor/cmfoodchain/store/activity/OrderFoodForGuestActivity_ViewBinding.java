/*
 * Looks up every view the guest ordering screen needs inside the given source view, stores each
 * one in the activity's fields, and clears them all again on unbind. The constructor must run
 * after the layout exists, because each lookup fails when its id is missing or of the wrong type.
 * unbind may be called only once: it drops its reference to the activity, so a second call throws.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.SideIndexBar;

public class OrderFoodForGuestActivity_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind; a null value here marks the bindings as already cleared.
	 */
	private OrderFoodForGuestActivity target;

	/**
	 * Each findRequiredViewAsType call throws if source lacks the id or the view is not of the
	 * given class, and the quoted field name appears in that error message.
	 */
	public OrderFoodForGuestActivity_ViewBinding(OrderFoodForGuestActivity target, View source) {
		this.target = target;

		target.tableNameTv = Utils.findRequiredViewAsType(source, R.id.table_name_tv, "field 'tableNameTv'", TextView.class);
		target.pointChooseTv = Utils.findRequiredViewAsType(source, R.id.point_choose_tv, "field 'pointChooseTv'", TextView.class);
		target.foodRv = Utils.findRequiredViewAsType(source, R.id.food_rv, "field 'foodRv'", RecyclerView.class);
		target.sideIndexBar = Utils.findRequiredViewAsType(source, R.id.side_index_bar, "field 'sideIndexBar'", SideIndexBar.class);
		target.previewTv = Utils.findRequiredViewAsType(source, R.id.preview_tv, "field 'previewTv'", TextView.class);
		target.tipTitleRl = Utils.findRequiredViewAsType(source, R.id.tip_title_rl, "field 'tipTitleRl'", RelativeLayout.class);
		target.commitOrderTv = Utils.findRequiredViewAsType(source, R.id.commit_order_tv, "field 'commitOrderTv'", TextView.class);
		target.cartRl = Utils.findRequiredViewAsType(source, R.id.cart_rl, "field 'cartRl'", RelativeLayout.class);
		target.shoppingCartLl = Utils.findRequiredViewAsType(source, R.id.shopping_cart_ll, "field 'shoppingCartLl'", RelativeLayout.class);
		target.allNumTv = Utils.findRequiredViewAsType(source, R.id.all_num_tv, "field 'allNumTv'", TextView.class);
		target.totalMoneyTv = Utils.findRequiredViewAsType(source, R.id.total_money_tv, "field 'totalMoneyTv'", TextView.class);
		target.cartRv = Utils.findRequiredViewAsType(source, R.id.cart_rv, "field 'cartRv'", RecyclerView.class);
		target.shopCartListLl = Utils.findRequiredViewAsType(source, R.id.shop_cart_list_ll, "field 'shopCartListLl'", LinearLayout.class);
		target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
		target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
		target.tvUseDishNum = Utils.findRequiredViewAsType(source, R.id.tv_use_dish_num, "field 'tvUseDishNum'", TextView.class);
		target.rlUseDish = Utils.findRequiredViewAsType(source, R.id.rl_use_dish, "field 'rlUseDish'", RelativeLayout.class);
		// Bound as a plain View with no type check, so any view type under top_v is accepted.
		target.topV = Utils.findRequiredView(source, R.id.top_v, "field 'topV'");
	}

	@Override
	public void unbind() {
		OrderFoodForGuestActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields so that the null check above rejects any repeated call.
		this.target = null;

		// Nulling each view field leaves the activity holding no references into the view tree
		// after unbind.
		target.tableNameTv = null;
		target.pointChooseTv = null;
		target.foodRv = null;
		target.sideIndexBar = null;
		target.previewTv = null;
		target.tipTitleRl = null;
		target.commitOrderTv = null;
		target.cartRl = null;
		target.shoppingCartLl = null;
		target.allNumTv = null;
		target.totalMoneyTv = null;
		target.cartRv = null;
		target.shopCartListLl = null;
		target.titleBackIv = null;
		target.titleTv = null;
		target.tvUseDishNum = null;
		target.rlUseDish = null;
		target.topV = null;
	}
}
