/*
 * Assigns CategoryPrintChoiceMenuActivity's three view fields from the source view by ID, failing
 * if any is missing or of another type, and clears them on unbind after the base bindings.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class CategoryPrintChoiceMenuActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private CategoryPrintChoiceMenuActivity target;

  public CategoryPrintChoiceMenuActivity_ViewBinding(CategoryPrintChoiceMenuActivity target,
                                                     View source) {
    super(target, source);
    this.target = target;

    target.tvChoiceType = Utils.findRequiredViewAsType(source, R.id.tv_choice_type, "field 'tvChoiceType'", AppCompatTextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    CategoryPrintChoiceMenuActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChoiceType = null;
    target.recyclerView = null;
    target.tvEmpty = null;

    // The base class bindings are released after this class's own fields are set to null.
    super.unbind();
  }
}
