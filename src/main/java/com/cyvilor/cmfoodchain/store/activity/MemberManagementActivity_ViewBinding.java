/*
 * Assigns the member RecyclerView from the layout and clears it in unbind, on top of the base
 * title-bar bindings.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class MemberManagementActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
	private MemberManagementActivity target;

	public MemberManagementActivity_ViewBinding(MemberManagementActivity target, View source) {
		super(target, source);

		this.target = target;

		// Fails at bind time if member_rv is missing or is not a RecyclerView.
		target.memberRv = Utils.findRequiredViewAsType(source, R.id.member_rv, "field 'memberRv'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		MemberManagementActivity target = this.target;
		// A second unbind throws because the target reference is cleared on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.memberRv = null;

		super.unbind();
	}
}
