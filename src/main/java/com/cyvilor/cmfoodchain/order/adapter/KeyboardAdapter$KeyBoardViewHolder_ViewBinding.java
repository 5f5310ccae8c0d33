/*
 * Wires a keyboard view holder's text and image fields to the views with matching ids inside the
 * item view, then clears them on request. The constructor fills both fields at once. unbind can
 * succeed only once, because the first call drops the stored target and any later call throws.
 */
package com.cyvilor.cmfoodchain.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class KeyboardAdapter$KeyBoardViewHolder_ViewBinding implements Unbinder {
  private KeyboardAdapter.KeyBoardViewHolder target;

  public KeyboardAdapter$KeyBoardViewHolder_ViewBinding(KeyboardAdapter.KeyBoardViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the item view or the found
    // view has another type.
    target.tvNumKeyboard = Utils.findRequiredViewAsType(source, R.id.tv_num_keyboard, "field 'tvNumKeyboard'", TextView.class);
    target.ivKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_keyboard, "field 'ivKeyboard'", ImageView.class);
  }

  @Override
  public void unbind() {
    KeyboardAdapter.KeyBoardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNumKeyboard = null;
    target.ivKeyboard = null;
  }
}
