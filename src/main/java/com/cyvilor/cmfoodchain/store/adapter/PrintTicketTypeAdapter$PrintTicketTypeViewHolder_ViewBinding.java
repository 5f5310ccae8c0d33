/*
 * Binds the three views of a PrintTicketTypeAdapter row holder by resource id and later releases
 * them. The constructor looks up each view in the inflated row and assigns it straight into the
 * holder's fields. Utils.findRequiredViewAsType throws if a view is missing or has the wrong type.
 * unbind may run only once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class PrintTicketTypeAdapter$PrintTicketTypeViewHolder_ViewBinding implements Unbinder {

  private PrintTicketTypeAdapter.PrintTicketTypeViewHolder target;

  public PrintTicketTypeAdapter$PrintTicketTypeViewHolder_ViewBinding(
    PrintTicketTypeAdapter.PrintTicketTypeViewHolder target, View source) {
    this.target = target;

    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_type_name, "field 'tvTypeName'", TextView.class);
    target.cbChoiceAll = Utils.findRequiredViewAsType(source, R.id.cb_choice_all, "field 'cbChoiceAll'",
      CheckBox.class);
    target.recyclerView = Utils
      .findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PrintTicketTypeAdapter.PrintTicketTypeViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields means a repeated unbind hits the guard above and throws
    // instead of silently nulling again.
    this.target = null;

    target.tvTypeName = null;
    target.cbChoiceAll = null;
    target.recyclerView = null;
  }
}
