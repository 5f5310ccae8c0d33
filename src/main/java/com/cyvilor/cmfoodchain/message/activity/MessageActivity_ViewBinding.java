/*
 * Connects MessageActivity's five view fields to the views in its layout and clears them again.
 * Each lookup requires a view with that id to exist and, except for the plain indicator View, to
 * be of the stated class, throwing otherwise. unbind nulls every field and may be called only
 * once.
 */
package com.cyvilor.cmfoodchain.message.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.messageTv = Utils.findRequiredViewAsType(source, R.id.message_tv, "field 'messageTv'", TextView.class);
    target.notificationTv = Utils.findRequiredViewAsType(source, R.id.notification_tv, "field 'notificationTv'", TextView.class);
    // The indicator is bound as a plain View, so any view type with this id is accepted.
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.messageVp = Utils.findRequiredViewAsType(source, R.id.message_vp, "field 'messageVp'", ViewPager.class);
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // Calling unbind twice throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageTv = null;
    target.notificationTv = null;
    target.indicator = null;
    target.messageVp = null;
    target.titleBackIv = null;
  }
}
