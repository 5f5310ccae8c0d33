/*
 * Connects MessageDetailActivity's three view fields to the views in its layout and clears them
 * again. The constructor looks up each id inside source and requires that view to exist with the
 * stated type, throwing otherwise. unbind nulls the fields and may be called only once.
 */
package com.cyvilor.cmfoodchain.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    target.messageDetailRv = Utils.findRequiredViewAsType(source, R.id.message_detail_rv, "field 'messageDetailRv'", PullLoadMoreRecyclerView.class);
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'titleBackIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    // A second unbind throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageDetailRv = null;
    target.titleBackIv = null;
    target.titleTv = null;
  }
}
