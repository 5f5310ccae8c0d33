/*
 * Assigns AddEditPrintActivity's five view fields from the source view by ID and clears them on
 * unbind, leaving the base class views to BaseTitleActivity_ViewBinding.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class AddEditPrintActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AddEditPrintActivity target;

  public AddEditPrintActivity_ViewBinding(AddEditPrintActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if a view with the given ID is missing or has another type;
    // the quoted name is used in that error message.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.editDeviceId = Utils.findRequiredViewAsType(source, R.id.edit_device_id, "field 'editDeviceId'", EditText.class);
    target.editDeviceKey = Utils.findRequiredViewAsType(source, R.id.edit_device_key, "field 'editDeviceKey'", EditText.class);
    target.editPrintNum = Utils.findRequiredViewAsType(source, R.id.edit_print_num, "field 'editPrintNum'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddEditPrintActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.editDeviceId = null;
    target.editDeviceKey = null;
    target.editPrintNum = null;
    target.recyclerView = null;

    // The base bindings are released only after this class has cleared its own fields.
    super.unbind();
  }
}
