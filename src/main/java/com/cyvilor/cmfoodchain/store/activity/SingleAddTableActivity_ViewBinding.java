/*
 * Binds the RecyclerView and the add icon of SingleAddTableActivity to its fields by id, after the
 * base title views are bound, and clears them again on unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class SingleAddTableActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SingleAddTableActivity target;

  public SingleAddTableActivity_ViewBinding(SingleAddTableActivity target, View source) {
    super(target, source);

    this.target = target;

    target.addTableRv = Utils.findRequiredViewAsType(source, R.id.add_table_rv, "field 'addTableRv'", RecyclerView.class);
    target.addTableIv = Utils.findRequiredViewAsType(source, R.id.add_table_iv, "field 'addTableIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SingleAddTableActivity target = this.target;
    // A second unbind throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTableRv = null;
    target.addTableIv = null;

    super.unbind();
  }
}
