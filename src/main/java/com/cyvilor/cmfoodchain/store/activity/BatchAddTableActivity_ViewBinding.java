/*
 * Connects BatchAddTableActivity to its layout. The constructor finds the two number inputs and
 * the tip text by id and stores each one in the activity's field, failing if a view is missing or
 * has the wrong type. unbind clears those fields before the base class releases its own.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class BatchAddTableActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private BatchAddTableActivity target;

  public BatchAddTableActivity_ViewBinding(BatchAddTableActivity target, View source) {
    super(target, source);

    this.target = target;

    target.fromNumEt = Utils.findRequiredViewAsType(source, R.id.from_num_et, "field 'fromNumEt'", EditText.class);
    target.toNumEt = Utils.findRequiredViewAsType(source, R.id.to_num_et, "field 'toNumEt'", EditText.class);
    target.tvTableTip = Utils.findRequiredViewAsType(source, R.id.tv_table_tip, "field 'tvTableTip'", TextView.class);
  }

  @Override
  public void unbind() {
    BatchAddTableActivity target = this.target;
    // Because target is cleared first, unbind works only once and a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fromNumEt = null;
    target.toNumEt = null;
    target.tvTableTip = null;

    super.unbind();
  }
}
