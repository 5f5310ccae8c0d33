/*
 * Copies the icon and description views of a shop row into its holder and nulls them on unbind,
 * which may run only once.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ShopAdapter$ShopTopViewHolder_ViewBinding implements Unbinder {
  private ShopAdapter.ShopTopViewHolder target;

  public ShopAdapter$ShopTopViewHolder_ViewBinding(ShopAdapter.ShopTopViewHolder target, View source) {
    this.target = target;

    // Lookup fails with an exception if the id is absent from the row or the view has another
    // type.
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopAdapter.ShopTopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIv = null;
    target.descTv = null;
  }
}
