/*
 * Assigns and clears the four TextView fields of ChoiceFormAuthDialog. The dialog's onCreateView
 * obtains this object from ButterKnife.bind, and its onDetach calls unbind.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class ChoiceFormAuthDialog_ViewBinding implements Unbinder {
  private ChoiceFormAuthDialog target;

  /**
   * The lookups fail at once when the layout lacks an id or the view found is not a TextView.
   */
  public ChoiceFormAuthDialog_ViewBinding(ChoiceFormAuthDialog target, View source) {
    this.target = target;

    target.cancelTv = Utils.findRequiredViewAsType(source, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    target.confirmTv = Utils.findRequiredViewAsType(source, R.id.confirm_tv, "field 'confirmTv'", TextView.class);
    target.tvSingleAuth = Utils.findRequiredViewAsType(source, R.id.tv_single_auth, "field 'tvSingleAuth'", TextView.class);
    target.tvAllAuth = Utils.findRequiredViewAsType(source, R.id.tv_all_auth, "field 'tvAllAuth'", TextView.class);
  }

  /**
   * Nulls all four fields; a repeated call throws, because target was already cleared by the
   * first.
   */
  @Override
  public void unbind() {
    ChoiceFormAuthDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancelTv = null;
    target.confirmTv = null;
    target.tvSingleAuth = null;
    target.tvAllAuth = null;
  }
}
