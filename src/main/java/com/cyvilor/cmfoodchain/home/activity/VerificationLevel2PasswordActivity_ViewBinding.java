/*
 * Connects the activity's view fields to views in its inflated layout and clears them again. The
 * constructor looks up each id under the source view and assigns the result to the matching field;
 * unbind nulls every field and the stored target, so a second unbind throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.view.PasswordEditView;

public class VerificationLevel2PasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private VerificationLevel2PasswordActivity target;

  public VerificationLevel2PasswordActivity_ViewBinding(VerificationLevel2PasswordActivity target,
      View source) {
    this.target = target;

    // Each lookup requires the view to exist and match the given class; the quoted field name
    // appears in the error message if either check fails.
    target.level2Et = Utils.findRequiredViewAsType(source, R.id.level2_et, "field 'level2Et'", PasswordEditView.class);
    target.key1Tv = Utils.findRequiredViewAsType(source, R.id.key_1_tv, "field 'key1Tv'", TextView.class);
    target.key2Tv = Utils.findRequiredViewAsType(source, R.id.key_2_tv, "field 'key2Tv'", TextView.class);
    target.key3Tv = Utils.findRequiredViewAsType(source, R.id.key_3_tv, "field 'key3Tv'", TextView.class);
    target.key4Tv = Utils.findRequiredViewAsType(source, R.id.key_4_tv, "field 'key4Tv'", TextView.class);
    target.key5Tv = Utils.findRequiredViewAsType(source, R.id.key_5_tv, "field 'key5Tv'", TextView.class);
    target.key6Tv = Utils.findRequiredViewAsType(source, R.id.key_6_tv, "field 'key6Tv'", TextView.class);
    target.key7Tv = Utils.findRequiredViewAsType(source, R.id.key_7_tv, "field 'key7Tv'", TextView.class);
    target.key8Tv = Utils.findRequiredViewAsType(source, R.id.key_8_tv, "field 'key8Tv'", TextView.class);
    target.key9Tv = Utils.findRequiredViewAsType(source, R.id.key_9_tv, "field 'key9Tv'", TextView.class);
    target.key0Tv = Utils.findRequiredViewAsType(source, R.id.key_0_tv, "field 'key0Tv'", TextView.class);
    // The delete key is a LinearLayout, matching the type declared for keyDeleteTv in the
    // activity.
    target.keyDeleteTv = Utils.findRequiredViewAsType(source, R.id.key_delete_tv, "field 'keyDeleteTv'", LinearLayout.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.forgetLevel2Tv = Utils.findRequiredViewAsType(source, R.id.forget_level2_tv, "field 'forgetLevel2Tv'", TextView.class);
  }

  @Override
  public void unbind() {
    VerificationLevel2PasswordActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Dropping every view reference lets the released layout be garbage-collected while the
    // activity object lives on.
    target.level2Et = null;
    target.key1Tv = null;
    target.key2Tv = null;
    target.key3Tv = null;
    target.key4Tv = null;
    target.key5Tv = null;
    target.key6Tv = null;
    target.key7Tv = null;
    target.key8Tv = null;
    target.key9Tv = null;
    target.key0Tv = null;
    target.keyDeleteTv = null;
    target.shopNameTv = null;
    target.forgetLevel2Tv = null;
  }
}
