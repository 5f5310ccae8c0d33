/*
 * Connects BluetoothPrintActivity's @BindView fields to views inside the given layout root and
 * releases them again. The constructor lets the base class bind its own views first, then looks up
 * each id with Utils.findRequiredViewAsType, which throws if the id is missing or holds another
 * view type. unbind may run once: it clears the stored target, nulls every bound field so the
 * activity no longer holds its views, and then lets the base class release its part; a second call
 * throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class BluetoothPrintActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
    /**
     * Non-null only between construction and unbind, and so also marks whether unbind has already
     * run.
     */
    private BluetoothPrintActivity target;

    public BluetoothPrintActivity_ViewBinding(BluetoothPrintActivity target, View source) {
        super(target, source);

        this.target = target;

        target.tvBlueName = Utils.findRequiredViewAsType(source, R.id.tv_blue_name, "field 'tvBlueName'", TextView.class);
        target.relativeDeviceName = Utils.findRequiredViewAsType(source, R.id.relative_device_name, "field 'relativeDeviceName'", RelativeLayout.class);
        target.switchBlue = Utils.findRequiredViewAsType(source, R.id.switch_blue, "field 'switchBlue'", Switch.class);
        target.editPrintNum = Utils.findRequiredViewAsType(source, R.id.edit_print_num, "field 'editPrintNum'", EditText.class);
        target.cbReception = Utils.findRequiredViewAsType(source, R.id.cb_reception, "field 'cbReception'", CheckBox.class);
        target.cbKitchen = Utils.findRequiredViewAsType(source, R.id.cb_kitchen, "field 'cbKitchen'", CheckBox.class);
        target.cbCustomer = Utils.findRequiredViewAsType(source, R.id.cb_customer, "field 'cbCustomer'", CheckBox.class);
        target.linearConnect = Utils.findRequiredViewAsType(source, R.id.linear_connect, "field 'linearConnect'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BluetoothPrintActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBlueName = null;
        target.relativeDeviceName = null;
        target.switchBlue = null;
        target.editPrintNum = null;
        target.cbReception = null;
        target.cbKitchen = null;
        target.cbCustomer = null;
        target.linearConnect = null;

        super.unbind();
    }
}
