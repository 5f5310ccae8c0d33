/*
 * Assigns SoftKeyBoardDialog's eleven bound views from the inflated keypad layout by id: ten digit
 * keys looked up as TextViews and the delete key looked up as a LinearLayout. Each lookup fails at
 * once, naming the field, if the id is missing or the view has another type. The lookups run when
 * the dialog binds its view in onCreateView. unbind sets every field to null again, and it can
 * succeed only once per binding.
 */
package com.cyvilor.cmfoodchain.store.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class SoftKeyBoardDialog_ViewBinding implements Unbinder {

  private SoftKeyBoardDialog target;

  public SoftKeyBoardDialog_ViewBinding(SoftKeyBoardDialog target, View source) {
    this.target = target;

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
    // The delete key is fetched as a LinearLayout, so the layout element with this id must be a
    // LinearLayout or a subclass.
    target.keyDeleteTv = Utils.findRequiredViewAsType(source, R.id.key_delete_tv, "field 'keyDeleteTv'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SoftKeyBoardDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Setting the target to null before clearing the fields makes any later unbind call fail with
    // the exception above instead of running twice.
    this.target = null;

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
  }
}
