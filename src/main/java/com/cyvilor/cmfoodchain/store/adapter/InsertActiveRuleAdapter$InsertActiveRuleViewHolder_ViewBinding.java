/*
 * Binds the four views of an insert-active-rule row holder to its fields by resource id, and
 * releases them again on unbind. The constructor runs first. Unbind can then be called only once,
 * because it clears the stored target and a second call finds null and throws
 * IllegalStateException.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class InsertActiveRuleAdapter$InsertActiveRuleViewHolder_ViewBinding implements Unbinder {

  private InsertActiveRuleAdapter.InsertActiveRuleViewHolder target;

  public InsertActiveRuleAdapter$InsertActiveRuleViewHolder_ViewBinding(
      InsertActiveRuleAdapter.InsertActiveRuleViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view found is of another
    // type, and the quoted text names the field in that error.
    target.ruleNameTv = Utils.findRequiredViewAsType(source, R.id.rule_name_tv, "field 'ruleNameTv'", TextView.class);
    target.totalPriceEt = Utils.findRequiredViewAsType(source, R.id.total_price_et, "field 'totalPriceEt'", EditText.class);
    target.subPriceEt = Utils.findRequiredViewAsType(source, R.id.sub_price_et, "field 'subPriceEt'", EditText.class);
    target.deleteActiveTv = Utils.findRequiredViewAsType(source, R.id.delete_active_tv, "field 'deleteActiveTv'", TextView.class);
  }

  @Override
  public void unbind() {
    InsertActiveRuleAdapter.InsertActiveRuleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ruleNameTv = null;
    target.totalPriceEt = null;
    target.subPriceEt = null;
    target.deleteActiveTv = null;
  }
}
