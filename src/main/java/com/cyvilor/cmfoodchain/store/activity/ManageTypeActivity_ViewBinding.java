/*
 * Butter Knife binding for ManageTypeActivity: after the base title views, it finds the type grid
 * and the ScrollView by id and assigns them, failing on a missing or wrongly typed view. unbind
 * nulls them, then the base fields, and throws if called a second time.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ManageTypeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ManageTypeActivity target;

  public ManageTypeActivity_ViewBinding(ManageTypeActivity target, View source) {
    super(target, source);
    this.target = target;

    target.typeRv = Utils.findRequiredViewAsType(source, R.id.type_rv, "field 'typeRv'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ManageTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeRv = null;
    target.scrollView = null;

    super.unbind();
  }
}
