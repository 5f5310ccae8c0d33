/*
 * Fills the edit-remarks holder's text field and delete icon from an inflated row view, and nulls
 * both again on unbind; the holder reference is released first, so the same binding cannot be
 * unbound twice.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class RemarksAdapter$RemarksViewHolder_ViewBinding implements Unbinder {
  private RemarksAdapter.RemarksViewHolder target;

  public RemarksAdapter$RemarksViewHolder_ViewBinding(RemarksAdapter.RemarksViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks that id or the view found there has a different
    // type.
    target.editSubRemarks = Utils.findRequiredViewAsType(source, R.id.edit_sub_remarks, "field 'editSubRemarks'", EditText.class);
    target.ivDeleteRemarks = Utils.findRequiredViewAsType(source, R.id.iv_delete_remarks, "field 'ivDeleteRemarks'", ImageView.class);
  }

  @Override
  public void unbind() {
    RemarksAdapter.RemarksViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSubRemarks = null;
    target.ivDeleteRemarks = null;
  }
}
