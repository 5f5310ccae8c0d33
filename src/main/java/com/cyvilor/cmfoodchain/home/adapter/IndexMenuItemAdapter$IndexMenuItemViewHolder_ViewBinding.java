/*
 * Binds an IndexMenuItemViewHolder's single TextView, tvStoreItem, from the item view by id,
 * failing if the id is missing or the view is of the wrong type. unbind nulls the field and throws
 * if it is called a second time.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class IndexMenuItemAdapter$IndexMenuItemViewHolder_ViewBinding implements Unbinder {
  private IndexMenuItemAdapter.IndexMenuItemViewHolder target;

  public IndexMenuItemAdapter$IndexMenuItemViewHolder_ViewBinding(
      IndexMenuItemAdapter.IndexMenuItemViewHolder target, View source) {
    this.target = target;

    target.tvStoreItem =
        Utils.findRequiredViewAsType(source, R.id.tv_store_item, "field 'tvStoreItem'", TextView.class);
  }

  @Override
  public void unbind() {
    IndexMenuItemAdapter.IndexMenuItemViewHolder target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStoreItem = null;
  }
}
