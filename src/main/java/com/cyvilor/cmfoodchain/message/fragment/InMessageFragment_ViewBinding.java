/*
 * Binds the fragment's messageRv field to the view with id message_rv in the constructor, and
 * clears that field again in unbind.
 */
package com.cyvilor.cmfoodchain.message.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class InMessageFragment_ViewBinding implements Unbinder {
  private InMessageFragment target;

  public InMessageFragment_ViewBinding(InMessageFragment target, View source) {
    this.target = target;

    // Butter Knife throws if no view with this id exists or if it is not a
    // PullLoadMoreRecyclerView.
    target.messageRv = Utils.findRequiredViewAsType(source, R.id.message_rv, "field 'messageRv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    InMessageFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageRv = null;
  }
}
