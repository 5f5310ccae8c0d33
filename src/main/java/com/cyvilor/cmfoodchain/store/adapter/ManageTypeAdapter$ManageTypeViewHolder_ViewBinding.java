/*
 * Binds the one type text view of a manage-type row holder by resource id and nulls it on unbind.
 * Unbind clears the stored target first, so a second call throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ManageTypeAdapter$ManageTypeViewHolder_ViewBinding implements Unbinder {

  private ManageTypeAdapter.ManageTypeViewHolder target;

  public ManageTypeAdapter$ManageTypeViewHolder_ViewBinding(
      ManageTypeAdapter.ManageTypeViewHolder target, View source) {
    this.target = target;

    target.typeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'typeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ManageTypeAdapter.ManageTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTv = null;
  }
}
