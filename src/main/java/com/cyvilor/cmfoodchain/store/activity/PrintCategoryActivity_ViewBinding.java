/*
 * Binds the category screen's single recycler view on top of the base title activity's bindings,
 * and clears them in the reverse order.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class PrintCategoryActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
	private PrintCategoryActivity target;

	public PrintCategoryActivity_ViewBinding(PrintCategoryActivity target, View source) {
		// The base bindings run first, so the title views are bound on the target before this
		// class adds its own field.
		super(target, source);

		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		PrintCategoryActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;

		// Base fields are cleared last, after this class's own field, the reverse of the
		// constructor's order.
		super.unbind();
	}
}
