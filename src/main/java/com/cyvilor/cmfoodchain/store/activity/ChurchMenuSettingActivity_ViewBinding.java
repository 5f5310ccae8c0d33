/*
 * Looks up the two clickable rows of ChurchMenuSettingActivity in the inflated layout by id and
 * stores them in its fields. unbind clears the fields again, and both steps chain to the base
 * binding.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ChurchMenuSettingActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ChurchMenuSettingActivity target;

  public ChurchMenuSettingActivity_ViewBinding(ChurchMenuSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view is not a
    // TextView.
    target.tvAutoEffect = Utils.findRequiredViewAsType(source, R.id.tv_auto_effect, "field 'tvAutoEffect'", TextView.class);
    target.tvCopyMenu = Utils.findRequiredViewAsType(source, R.id.tv_copy_menu, "field 'tvCopyMenu'", TextView.class);
  }

  @Override
  public void unbind() {
    ChurchMenuSettingActivity target = this.target;
    // Because target is nulled on the first unbind, a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAutoEffect = null;
    target.tvCopyMenu = null;

    super.unbind();
  }
}
