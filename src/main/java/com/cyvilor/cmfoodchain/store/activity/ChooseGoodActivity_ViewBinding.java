/*
 * Butter Knife binding for ChooseGoodActivity: it binds the base views, then finds the keyword
 * field, the search button and the pull-to-refresh list in source and stores them in the target's
 * fields. unbind clears those three fields and then the base bindings.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class ChooseGoodActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ChooseGoodActivity target;

  public ChooseGoodActivity_ViewBinding(ChooseGoodActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, naming the field in
    // the message.
    target.goodNameTv = Utils.findRequiredViewAsType(source, R.id.good_name_tv, "field 'goodNameTv'", EditText.class);
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.choiceGoodRv = Utils.findRequiredViewAsType(source, R.id.choice_good_rv, "field 'choiceGoodRv'", PullLoadMoreRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseGoodActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.goodNameTv = null;
    target.searchTv = null;
    target.choiceGoodRv = null;

    super.unbind();
  }
}
