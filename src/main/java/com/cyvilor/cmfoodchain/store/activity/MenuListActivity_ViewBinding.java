/*
 * Assigns the menu RecyclerView and the add label from the layout and clears both in unbind, after
 * the base title-bar bindings are set up.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class MenuListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
	private MenuListActivity target;

	public MenuListActivity_ViewBinding(MenuListActivity target, View source) {
		super(target, source);

		this.target = target;

		// Both views are required: binding fails if either id is missing or has a different view
		// type.
		target.recyclerViewMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view_menu, "field 'recyclerViewMenu'", RecyclerView.class);
		target.tvAddMenu = Utils.findRequiredViewAsType(source, R.id.tv_add_menu, "field 'tvAddMenu'", TextView.class);
	}

	@Override
	public void unbind() {
		MenuListActivity target = this.target;
		// Calling unbind twice throws, because the target is cleared the first time.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerViewMenu = null;
		target.tvAddMenu = null;

		super.unbind();
	}
}
