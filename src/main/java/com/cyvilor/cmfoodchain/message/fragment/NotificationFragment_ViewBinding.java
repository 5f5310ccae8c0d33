/*
 * Binds the fragment's notificationRv field to the view with id notification_rv, and nulls it in
 * unbind so that view is no longer referenced.
 */
package com.cyvilor.cmfoodchain.message.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // Butter Knife throws if the id is missing from the layout or if the view is not a
    // PullLoadMoreRecyclerView.
    target.notificationRv = Utils.findRequiredViewAsType(source, R.id.notification_rv, "field 'notificationRv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // target is nulled on the first unbind, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notificationRv = null;
  }
}
