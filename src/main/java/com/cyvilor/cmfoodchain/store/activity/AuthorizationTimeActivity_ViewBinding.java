/*
 * Binds the authorization-time screen's views into an AuthorizationTimeActivity: the constructor
 * looks up the header, name, re-input link, time checkbox, option list and confirm button by id,
 * and unbind nulls them before the parent clears the title views.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class AuthorizationTimeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  /**
   * Non-null until the first unbind, which is how a repeated unbind is detected.
   */
  private AuthorizationTimeActivity target;

  public AuthorizationTimeActivity_ViewBinding(AuthorizationTimeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each id must be in the layout with a widget of the given type, or binding fails here.
    target.ivSalesmanHeader = Utils.findRequiredViewAsType(source, R.id.iv_salesman_header, "field 'ivSalesmanHeader'", ImageView.class);
    target.tvSalesmanName = Utils.findRequiredViewAsType(source, R.id.tv_salesman_name, "field 'tvSalesmanName'", TextView.class);
    target.tvReInput = Utils.findRequiredViewAsType(source, R.id.tv_re_input, "field 'tvReInput'", TextView.class);
    target.cbChoseTime = Utils.findRequiredViewAsType(source, R.id.cb_chose_time, "field 'cbChoseTime'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthorizationTimeActivity target = this.target;
    // Calling unbind a second time fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSalesmanHeader = null;
    target.tvSalesmanName = null;
    target.tvReInput = null;
    target.cbChoseTime = null;
    target.recyclerView = null;
    target.tvSure = null;

    // The parent unbinds last, after this level's fields are cleared.
    super.unbind();
  }
}
