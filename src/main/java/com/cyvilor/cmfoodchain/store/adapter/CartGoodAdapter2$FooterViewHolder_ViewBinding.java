/*
 * Looks up the party-size text and its container in the cart footer row, stores them in the
 * holder, and clears both on unbind; a missing id makes construction throw.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CartGoodAdapter2$FooterViewHolder_ViewBinding implements Unbinder {
  private CartGoodAdapter2.FooterViewHolder target;

  public CartGoodAdapter2$FooterViewHolder_ViewBinding(CartGoodAdapter2.FooterViewHolder target,
      View source) {
    this.target = target;

    target.tvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'tvPeopleNum'", TextView.class);
    // The container is what the adapter shows or hides, so the label and value disappear together.
    target.rlPeopleNumRoot = Utils.findRequiredViewAsType(source, R.id.rl_people_num_root, "field 'rlPeopleNumRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CartGoodAdapter2.FooterViewHolder target = this.target;
    // A binding can be cleared only once, and a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPeopleNum = null;
    target.rlPeopleNumRoot = null;
  }
}
