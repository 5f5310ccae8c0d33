/*
 * Binds the print-location label and the list view onto the ticket-type activity's fields, after
 * the parent binding, and clears both again on unbind. A missing view or a view of another type
 * makes the lookup throw.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class PrintTicketTypeActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PrintTicketTypeActivity target;

  public PrintTicketTypeActivity_ViewBinding(PrintTicketTypeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvChosePrintPosition = Utils.findRequiredViewAsType(source, R.id.tv_chose_print_position, "field 'tvChosePrintPosition'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PrintTicketTypeActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChosePrintPosition = null;
    target.recyclerView = null;

    // The parent's bindings are cleared after this class's fields.
    super.unbind();
  }
}
