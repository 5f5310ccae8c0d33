/*
 * Connects AddEditPrintActivity's annotated view fields to the inflated layout. The constructor
 * first lets the base class bind its own views, then looks up each required view by ID under
 * source and assigns it, already cast, to the matching field. unbind reverses this by nulling
 * every field and then clearing the base class bindings. It may run only once per binding
 * instance.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class AddEditPrintActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AddEditPrintActivity target;

  public AddEditPrintActivity_ViewBinding(AddEditPrintActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has another type; the
    // quoted text names the field in that error.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.editDeviceId = Utils.findRequiredViewAsType(source, R.id.edit_device_id, "field 'editDeviceId'", EditText.class);
    target.editDeviceKey = Utils.findRequiredViewAsType(source, R.id.edit_device_key, "field 'editDeviceKey'", EditText.class);
    target.editPrintNum = Utils.findRequiredViewAsType(source, R.id.edit_print_num, "field 'editPrintNum'", EditText.class);
    target.cbReception = Utils.findRequiredViewAsType(source, R.id.cb_reception, "field 'cbReception'", CheckBox.class);
    target.cbKitchen = Utils.findRequiredViewAsType(source, R.id.cb_kitchen, "field 'cbKitchen'", CheckBox.class);
    target.cbCustomer = Utils.findRequiredViewAsType(source, R.id.cb_customer, "field 'cbCustomer'", CheckBox.class);
    target.tvChosePrintCategory = Utils.findRequiredViewAsType(source, R.id.tv_chose_print_category, "field 'tvChosePrintCategory'", TextView.class);
    target.tvSetPrintCategory = Utils.findRequiredViewAsType(source, R.id.tv_set_print_category, "field 'tvSetPrintCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    AddEditPrintActivity target = this.target;
    // A second unbind hits the cleared target and throws; the target is cleared before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
    target.editDeviceId = null;
    target.editDeviceKey = null;
    target.editPrintNum = null;
    target.cbReception = null;
    target.cbKitchen = null;
    target.cbCustomer = null;
    target.tvChosePrintCategory = null;
    target.tvSetPrintCategory = null;

    // The base class releases its own bindings after this class has released the subclass fields.
    super.unbind();
  }
}
