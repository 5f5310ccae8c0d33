/*
 * Looks up a cart row's name text, spec text and quantity stepper, stores them in the holder, and
 * nulls them on unbind; a missing id makes construction throw.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.NumberAddSubView;

public class CartGoodAdapter2$CartGoodViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as already cleared.
   */
  private CartGoodAdapter2.CartGoodViewHolder target;

  public CartGoodAdapter2$CartGoodViewHolder_ViewBinding(CartGoodAdapter2.CartGoodViewHolder target,
      View source) {
    this.target = target;

    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", TextView.class);
    target.categoryGoodTv = Utils.findRequiredViewAsType(source, R.id.category_good_tv, "field 'categoryGoodTv'", TextView.class);
    // The stepper view is cast to NumberAddSubView, whose buttons and number text the adapter
    // restyles.
    target.addSubView = Utils.findRequiredViewAsType(source, R.id.add_sub_view, "field 'addSubView'", NumberAddSubView.class);
  }

  @Override
  public void unbind() {
    CartGoodAdapter2.CartGoodViewHolder target = this.target;
    // Throws on a second unbind instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodNameTv = null;
    target.categoryGoodTv = null;
    target.addSubView = null;
  }
}
