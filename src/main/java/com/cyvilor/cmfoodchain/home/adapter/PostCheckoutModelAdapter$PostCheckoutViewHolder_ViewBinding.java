/*
 * Connects a PostCheckoutViewHolder to the table-number, dish-count and status text views of its
 * item layout, and releases them on unbind. Each lookup throws with the field name in its message
 * if the id is absent or the view is not a TextView.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class PostCheckoutModelAdapter$PostCheckoutViewHolder_ViewBinding implements Unbinder {
  private PostCheckoutModelAdapter.PostCheckoutViewHolder target;

  public PostCheckoutModelAdapter$PostCheckoutViewHolder_ViewBinding(
      PostCheckoutModelAdapter.PostCheckoutViewHolder target, View source) {
    this.target = target;

    target.tvDeskNo = Utils.findRequiredViewAsType(source, R.id.tv_desk_no, "field 'tvDeskNo'", TextView.class);
    target.tvDishNum = Utils.findRequiredViewAsType(source, R.id.tv_dish_num, "field 'tvDishNum'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    PostCheckoutModelAdapter.PostCheckoutViewHolder target = this.target;
    // Unbinding twice throws rather than clearing an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so any later unbind fails the check
    // above.
    this.target = null;

    target.tvDeskNo = null;
    target.tvDishNum = null;
    target.tvStatus = null;
  }
}
