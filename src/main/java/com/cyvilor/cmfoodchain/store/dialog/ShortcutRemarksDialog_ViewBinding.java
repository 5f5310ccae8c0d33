/*
 * Assigns ShortcutRemarksDialog's four bound view fields from the inflated layout by id, and sets
 * them to null again on unbind. findRequiredViewAsType fails when a view is missing or has another
 * type, and names the field in its message.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ShortcutRemarksDialog_ViewBinding implements Unbinder {

  private ShortcutRemarksDialog target;

  public ShortcutRemarksDialog_ViewBinding(ShortcutRemarksDialog target, View source) {
    this.target = target;

    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.editRemarksName = Utils.findRequiredViewAsType(source, R.id.edit_remarks_name, "field 'editRemarksName'", EditText.class);
    target.recyclerViewRemarks = Utils.findRequiredViewAsType(source, R.id.recycler_view_remarks, "field 'recyclerViewRemarks'", RecyclerView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  public void unbind() {
    ShortcutRemarksDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first means a second unbind call reaches the IllegalStateException
    // above.
    this.target = null;

    target.ivDelete = null;
    target.editRemarksName = null;
    target.recyclerViewRemarks = null;
    target.tvOk = null;
  }
}
