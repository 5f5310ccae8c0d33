/*
 * Connects the remarks dialog's four view fields to views in its inflated layout and clears them
 * again. ButterKnife.bind in the dialog builds this object, and the dialog keeps it as the
 * Unbinder it calls from onDetach.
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

public class GlobalRemarksDialog_ViewBinding implements Unbinder {
  private GlobalRemarksDialog target;

  /**
   * Each lookup finds the view by id under source and casts it. A missing view or a wrong type
   * stops binding with an exception that names the field.
   */
  public GlobalRemarksDialog_ViewBinding(GlobalRemarksDialog target, View source) {
    this.target = target;

    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    target.editRemarksName = Utils.findRequiredViewAsType(source, R.id.edit_remarks_name, "field 'editRemarksName'", EditText.class);
    target.recyclerViewRemarks = Utils.findRequiredViewAsType(source, R.id.recycler_view_remarks, "field 'recyclerViewRemarks'", RecyclerView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
  }

  @Override
  public void unbind() {
    GlobalRemarksDialog target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDelete = null;
    target.editRemarksName = null;
    target.recyclerViewRemarks = null;
    target.tvOk = null;
  }
}
