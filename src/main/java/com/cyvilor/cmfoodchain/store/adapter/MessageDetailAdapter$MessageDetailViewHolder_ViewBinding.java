/*
 * Binds the one content TextView of a message detail row into its holder by id, and clears it on
 * unbind. unbind also drops the holder reference, so calling it twice throws
 * IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class MessageDetailAdapter$MessageDetailViewHolder_ViewBinding implements Unbinder {
  private MessageDetailAdapter.MessageDetailViewHolder target;

  public MessageDetailAdapter$MessageDetailViewHolder_ViewBinding(
      MessageDetailAdapter.MessageDetailViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if message_content_tv is absent from the row or is not a TextView.
    target.messageContentTv = Utils.findRequiredViewAsType(source, R.id.message_content_tv, "field 'messageContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailAdapter.MessageDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageContentTv = null;
  }
}
