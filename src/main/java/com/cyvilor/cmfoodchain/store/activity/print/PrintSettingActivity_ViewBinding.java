/*
 * Binds four text views of the print settings screen onto the activity's fields, after the parent
 * binding has bound its own views, and clears them again on unbind. Each lookup goes by id inside
 * the source view, and ButterKnife's findRequiredViewAsType throws if a view is missing or has
 * another type.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class PrintSettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private PrintSettingActivity target;

  public PrintSettingActivity_ViewBinding(PrintSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tvPrintAddressManage = Utils.findRequiredViewAsType(source, R.id.tv_print_address_manage, "field 'tvPrintAddressManage'", TextView.class);
    target.tvPrintTicketType = Utils.findRequiredViewAsType(source, R.id.tv_print_ticket_type, "field 'tvPrintTicketType'", TextView.class);
    target.tvPrintNet = Utils.findRequiredViewAsType(source, R.id.tv_print_net, "field 'tvPrintNet'", TextView.class);
    target.tvCategoryPrintSetting = Utils.findRequiredViewAsType(source, R.id.tv_category_print_setting, "field 'tvCategoryPrintSetting'", TextView.class);
  }

  @Override
  public void unbind() {
    PrintSettingActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrintAddressManage = null;
    target.tvPrintTicketType = null;
    target.tvPrintNet = null;
    target.tvCategoryPrintSetting = null;

    // The parent's bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
