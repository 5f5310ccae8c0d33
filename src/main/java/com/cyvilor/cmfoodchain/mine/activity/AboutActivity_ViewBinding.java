/*
 * Attaches AboutActivity's seven view fields to views found by id in the given root after the base
 * binding has run, and unbind clears them again.
 */
package com.cyvilor.cmfoodchain.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class AboutActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated type,
    // and the quoted field name appears in the error.
    target.tvAboutCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_current_version, "field 'tvAboutCurrentVersion'", TextView.class);
    target.tvVersionUpdate = Utils.findRequiredViewAsType(source, R.id.tv_version_update, "field 'tvVersionUpdate'", TextView.class);
    target.tvProvision = Utils.findRequiredViewAsType(source, R.id.tv_provision, "field 'tvProvision'", TextView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
    target.rlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_update, "field 'rlUpdate'", RelativeLayout.class);
    target.tvDeviceToken = Utils.findRequiredViewAsType(source, R.id.tv_device_token, "field 'tvDeviceToken'", TextView.class);
    target.tvAnnounce = Utils.findRequiredViewAsType(source, R.id.tv_announce, "field 'tvAnnounce'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAboutCurrentVersion = null;
    target.tvVersionUpdate = null;
    target.tvProvision = null;
    target.tvService = null;
    target.rlUpdate = null;
    target.tvDeviceToken = null;
    target.tvAnnounce = null;

    // This class's own fields are cleared before the base class releases its bindings.
    super.unbind();
  }
}
