/*
 * Binds YunPrintActivity's recyclerView field to the view with id recyclerView after the base
 * binding has set its own fields. unbind clears that field and then the base. A second unbind
 * throws IllegalStateException, because target is set to null the first time.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class YunPrintActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private YunPrintActivity target;

  public YunPrintActivity_ViewBinding(YunPrintActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YunPrintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
