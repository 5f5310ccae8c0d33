/*
 * Binds WifiSettingActivity's RecyclerView from the layout and clears it on unbind. The base
 * binding runs first, and the lookup throws if recyclerView is missing or is not a RecyclerView.
 * unbind nulls target and the field before the base unbind; repeating it throws.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class WifiSettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private WifiSettingActivity target;

  public WifiSettingActivity_ViewBinding(WifiSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WifiSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
