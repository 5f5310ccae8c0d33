/*
 * Binds the name and count text views of a member row holder by resource id and clears them on
 * unbind. Unbind works only once: it nulls the stored target first, so a second call throws
 * IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class MemberAdapter$MemberViewHolder_ViewBinding implements Unbinder {

  private MemberAdapter.MemberViewHolder target;

  public MemberAdapter$MemberViewHolder_ViewBinding(MemberAdapter.MemberViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view found is not a TextView.
    target.memberNameTv = Utils.findRequiredViewAsType(source, R.id.member_name_tv, "field 'memberNameTv'", TextView.class);
    target.memberNumTv = Utils.findRequiredViewAsType(source, R.id.member_num_tv, "field 'memberNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberAdapter.MemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memberNameTv = null;
    target.memberNumTv = null;
  }
}
