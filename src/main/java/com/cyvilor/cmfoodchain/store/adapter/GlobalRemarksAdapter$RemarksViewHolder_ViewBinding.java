/*
 * Fills the holder's editSubRemarks and ivDeleteRemarks from the row view by id, and each lookup
 * throws, naming the field, when the view is missing or has a different type. unbind releases the
 * holder and nulls both fields, and it can run only once.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GlobalRemarksAdapter$RemarksViewHolder_ViewBinding implements Unbinder {
  private GlobalRemarksAdapter.RemarksViewHolder target;

  public GlobalRemarksAdapter$RemarksViewHolder_ViewBinding(GlobalRemarksAdapter.RemarksViewHolder target, View source) {
    this.target = target;

    target.editSubRemarks = Utils.findRequiredViewAsType(source, R.id.edit_sub_remarks, "field 'editSubRemarks'", EditText.class);
    target.ivDeleteRemarks = Utils.findRequiredViewAsType(source, R.id.iv_delete_remarks, "field 'ivDeleteRemarks'", ImageView.class);
  }

  @Override
  public void unbind() {
    GlobalRemarksAdapter.RemarksViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSubRemarks = null;
    target.ivDeleteRemarks = null;
  }
}
