/*
 * Looks up the seven views of one food row inside the row's item view and assigns them to the view
 * holder's fields, failing at once if a view is missing or of another type. unbind clears the same
 * seven fields and drops the holder reference, so a second unbind throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.NumberAddSubView;

public class OrderFoodGuestAdapter$OrderFoodGuestViewHolder_ViewBinding implements Unbinder {
	private OrderFoodGuestAdapter.OrderFoodGuestViewHolder target;

	/**
	 * Reached through ButterKnife.bind in the holder's constructor, so it runs once per created
	 * holder, not once per bound row.
	 */
	public OrderFoodGuestAdapter$OrderFoodGuestViewHolder_ViewBinding(
			OrderFoodGuestAdapter.OrderFoodGuestViewHolder target, View source) {
		this.target = target;

		target.foodIconIv = Utils.findRequiredViewAsType(source, R.id.food_icon_iv, "field 'foodIconIv'", ImageView.class);
		target.foodNameTv = Utils.findRequiredViewAsType(source, R.id.food_name_tv, "field 'foodNameTv'", TextView.class);
		target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
		// The custom counter whose buttons the adapter enables, disables and listens to.
		target.addSubV = Utils.findRequiredViewAsType(source, R.id.add_sub_v, "field 'addSubV'", NumberAddSubView.class);
		target.indexesTv = Utils.findRequiredViewAsType(source, R.id.indexes_tv, "field 'indexesTv'", TextView.class);
		target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
		target.tvHistoryPrice = Utils.findRequiredViewAsType(source, R.id.tv_history_price, "field 'tvHistoryPrice'", TextView.class);
	}

	@Override
	public void unbind() {
		OrderFoodGuestAdapter.OrderFoodGuestViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.foodIconIv = null;
		target.foodNameTv = null;
		target.priceTv = null;
		target.addSubV = null;
		target.indexesTv = null;
		target.tvDiscount = null;
		target.tvHistoryPrice = null;
	}
}
