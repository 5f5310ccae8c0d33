/*
 * Binds the activity's five form views, the two time labels, the rule list, the add-rule button
 * and the name field, from the inflated layout by resource id into its fields. unbind releases
 * each of them again. The base class's own bindings are set up and cleared through the super
 * calls, which run before the fields are bound and after they are nulled.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class InsertActiveRuleActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private InsertActiveRuleActivity target;

  public InsertActiveRuleActivity_ViewBinding(InsertActiveRuleActivity target, View source) {
    super(target, source);

    this.target = target;

    // Butter Knife throws if a view with this id is missing or is not of the requested class, so
    // the layout must contain all five ids with matching types.
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
    target.editActiveRuleRv = Utils.findRequiredViewAsType(source, R.id.edit_active_rule_rv, "field 'editActiveRuleRv'", RecyclerView.class);
    target.addActiveConditionIv = Utils.findRequiredViewAsType(source, R.id.add_active_condition_iv, "field 'addActiveConditionIv'", TextView.class);
    target.activeNameEt = Utils.findRequiredViewAsType(source, R.id.active_name_et, "field 'activeNameEt'", EditText.class);
  }

  @Override
  public void unbind() {
    InsertActiveRuleActivity target = this.target;
    // target is nulled below, so calling unbind a second time throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startTimeTv = null;
    target.endTimeTv = null;
    target.editActiveRuleRv = null;
    target.addActiveConditionIv = null;
    target.activeNameEt = null;

    super.unbind();
  }
}
