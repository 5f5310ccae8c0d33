/*
 * Connects GlobalSpecSettingActivity's five @BindView fields to views in the inflated layout,
 * after the base title bindings. unbind clears the same fields, and calling it twice throws.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.cyvilor.cmfoodchain.view.FlowLayout;

public class GlobalSpecSettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private GlobalSpecSettingActivity target;

  public GlobalSpecSettingActivity_ViewBinding(GlobalSpecSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with the quoted field name when an id is missing or the view
    // has the wrong type.
    target.tvChoseMenu = Utils.findRequiredViewAsType(source, R.id.tv_chose_menu, "field 'tvChoseMenu'", TextView.class);
    target.tvChoseCategory = Utils.findRequiredViewAsType(source, R.id.tv_chose_category, "field 'tvChoseCategory'", TextView.class);
    target.tvChoseProduct = Utils.findRequiredViewAsType(source, R.id.tv_chose_product, "field 'tvChoseProduct'", TextView.class);
    target.flowSpec = Utils.findRequiredViewAsType(source, R.id.flow_spec, "field 'flowSpec'", FlowLayout.class);
    target.flowRemark = Utils.findRequiredViewAsType(source, R.id.flow_remark, "field 'flowRemark'", FlowLayout.class);
  }

  @Override
  public void unbind() {
    GlobalSpecSettingActivity target = this.target;
    // Nulling target first is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChoseMenu = null;
    target.tvChoseCategory = null;
    target.tvChoseProduct = null;
    target.flowSpec = null;
    target.flowRemark = null;

    super.unbind();
  }
}
