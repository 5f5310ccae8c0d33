/*
 * Looks up the menu-name label, the menu chooser row, the category RecyclerView and the
 * add-category button of ClassificationManageActivity in its layout by id. It stores them in the
 * activity's fields and nulls them again on unbind. The base binding is chained in both the
 * constructor and unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ClassificationManageActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ClassificationManageActivity target;

  public ClassificationManageActivity_ViewBinding(ClassificationManageActivity target,
      View source) {
    // The base binding runs first, so its fields are set before these four.
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.tvChoseMenuName = Utils.findRequiredViewAsType(source, R.id.tv_chose_menu_name, "field 'tvChoseMenuName'", TextView.class);
    target.rlChoiceMenu = Utils.findRequiredViewAsType(source, R.id.rl_choice_menu, "field 'rlChoiceMenu'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvAddClassification = Utils.findRequiredViewAsType(source, R.id.tv_add_classification, "field 'tvAddClassification'", TextView.class);
  }

  @Override
  public void unbind() {
    ClassificationManageActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails at once instead of nulling
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChoseMenuName = null;
    target.rlChoiceMenu = null;
    target.recyclerView = null;
    target.tvAddClassification = null;

    super.unbind();
  }
}
