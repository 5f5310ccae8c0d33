/*
 * Binds ShopSynopsisActivity's text field and counter to its fields, checking that each id exists
 * and has the expected type; unbind clears them once and throws if it is called again.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class ShopSynopsisActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private ShopSynopsisActivity target;

  public ShopSynopsisActivity_ViewBinding(ShopSynopsisActivity target, View source) {
    super(target, source);

    this.target = target;

    target.synopsisEt = Utils.findRequiredViewAsType(source, R.id.synopsis_et, "field 'synopsisEt'", EditText.class);
    target.wordNumTv = Utils.findRequiredViewAsType(source, R.id.word_num_tv, "field 'wordNumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopSynopsisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.synopsisEt = null;
    target.wordNumTv = null;

    super.unbind();
  }
}
