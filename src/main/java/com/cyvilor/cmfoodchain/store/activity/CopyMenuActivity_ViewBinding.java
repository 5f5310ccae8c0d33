/*
 * Connects CopyMenuActivity's menu and store text views to the views in a given root and releases
 * them again. The constructor runs the parent binding first, then requires each id to exist with
 * the right type. unbind clears both fields before the parent's and throws if it is called a
 * second time.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class CopyMenuActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CopyMenuActivity target;

  public CopyMenuActivity_ViewBinding(CopyMenuActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvChoseMenu = Utils.findRequiredViewAsType(source, R.id.tv_chose_menu, "field 'tvChoseMenu'", TextView.class);
    target.tvChoseStore = Utils.findRequiredViewAsType(source, R.id.tv_chose_store, "field 'tvChoseStore'", TextView.class);
  }

  @Override
  public void unbind() {
    CopyMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChoseMenu = null;
    target.tvChoseStore = null;

    super.unbind();
  }
}
