/*
 * Connects PrintCategoryCacheActivity's seven view fields to its layout with ButterKnife: after
 * the base binding runs, the constructor looks up each view by id in source and assigns it to the
 * matching field, and findRequiredViewAsType throws when a view is missing or of the wrong type.
 * unbind nulls the same fields and then calls the base unbind, so the target must not use these
 * views afterwards.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class PrintCategoryCacheActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PrintCategoryCacheActivity target;

  public PrintCategoryCacheActivity_ViewBinding(PrintCategoryCacheActivity target, View source) {
    // The base binding is set up first, before these fields are assigned.
    super(target, source);

    this.target = target;

    target.switchCategoryPrint = Utils.findRequiredViewAsType(source, R.id.switch_category_print, "field 'switchCategoryPrint'", Switch.class);
    target.tvAddMenu = Utils.findRequiredViewAsType(source, R.id.tv_add_menu, "field 'tvAddMenu'", AppCompatTextView.class);
    target.recyclerViewChoiceMenu = Utils.findRequiredViewAsType(source, R.id.recycler_view_choice_menu, "field 'recyclerViewChoiceMenu'", RecyclerView.class);
    target.llCategoryPrint = Utils.findRequiredViewAsType(source, R.id.ll_category_print, "field 'llCategoryPrint'", LinearLayout.class);
    target.recyclerViewPrintPoint = Utils.findRequiredViewAsType(source, R.id.recycler_view_print_point, "field 'recyclerViewPrintPoint'", RecyclerView.class);
    target.tvAddTimeInterval = Utils.findRequiredViewAsType(source, R.id.tv_add_time_interval, "field 'tvAddTimeInterval'", AppCompatTextView.class);
    target.recyclerViewTimeInterval = Utils.findRequiredViewAsType(source, R.id.recycler_view_time_interval, "field 'recyclerViewTimeInterval'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PrintCategoryCacheActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchCategoryPrint = null;
    target.tvAddMenu = null;
    target.recyclerViewChoiceMenu = null;
    target.llCategoryPrint = null;
    target.recyclerViewPrintPoint = null;
    target.tvAddTimeInterval = null;
    target.recyclerViewTimeInterval = null;

    // The base fields are released only after this class's own.
    super.unbind();
  }
}
