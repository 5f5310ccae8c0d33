/*
 * Looks up the checkbox and bottom divider of a PrintTicketTypeSubAdapter row by id and assigns
 * them to the holder, throwing if either is missing. The divider is fetched as a plain View since
 * only its visibility is used. unbind clears both fields, and a second call throws because the
 * target is already gone.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class PrintTicketTypeSubAdapter$PrintTicketTypeViewHolder_ViewBinding implements Unbinder {

  private PrintTicketTypeSubAdapter.PrintTicketTypeViewHolder target;

  public PrintTicketTypeSubAdapter$PrintTicketTypeViewHolder_ViewBinding(
    PrintTicketTypeSubAdapter.PrintTicketTypeViewHolder target, View source) {
    this.target = target;

    target.cbTicket = Utils.findRequiredViewAsType(source, R.id.cb_ticket, "field 'cbTicket'", CheckBox.class);
    target.viewLineBottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'viewLineBottom'");
  }

  @Override
  public void unbind() {
    PrintTicketTypeSubAdapter.PrintTicketTypeViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.cbTicket = null;
    target.viewLineBottom = null;
  }
}
