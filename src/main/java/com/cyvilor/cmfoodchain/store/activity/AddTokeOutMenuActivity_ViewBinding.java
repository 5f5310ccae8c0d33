/*
 * Connects AddTokeOutMenuActivity's create and import text views to the layout, looking each id up
 * in source and casting it to TextView, failing with the quoted field name if a view is absent.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class AddTokeOutMenuActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AddTokeOutMenuActivity target;

  public AddTokeOutMenuActivity_ViewBinding(AddTokeOutMenuActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvCreateTakeOutMenu = Utils.findRequiredViewAsType(source, R.id.tv_create_take_out_menu, "field 'tvCreateTakeOutMenu'", TextView.class);
    target.tvImportTakeOutMenu = Utils.findRequiredViewAsType(source, R.id.tv_import_take_out_menu, "field 'tvImportTakeOutMenu'", TextView.class);
  }

  @Override
  public void unbind() {
    AddTokeOutMenuActivity target = this.target;
    // unbind works once; the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCreateTakeOutMenu = null;
    target.tvImportTakeOutMenu = null;

    super.unbind();
  }
}
