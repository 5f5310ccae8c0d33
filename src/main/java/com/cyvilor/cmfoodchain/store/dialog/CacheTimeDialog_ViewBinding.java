/*
 * Fills the edit text and two text-view fields of a CacheTimeDialog from an inflated layout when
 * constructed, and nulls them again in unbind. ButterKnife.bind returns an instance of this class
 * as the Unbinder to keep.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CacheTimeDialog_ViewBinding implements Unbinder {
  private CacheTimeDialog target;

  public CacheTimeDialog_ViewBinding(CacheTimeDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or holds another view type, so the layout
    // must contain all three ids.
    target.menuNameEt = Utils.findRequiredViewAsType(source, R.id.menu_name_et, "field 'menuNameEt'", EditText.class);
    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CacheTimeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuNameEt = null;
    target.cancelTv = null;
    target.confirmTv = null;
  }
}
