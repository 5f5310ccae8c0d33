/*
 * Copies the RecyclerView with id oem_progress_rv into OemProgressActivity.oemProgressRv after the
 * base binding has bound the title views. unbind() clears it again and throws
 * IllegalStateException if called a second time.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class OemProgressActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private OemProgressActivity target;

  public OemProgressActivity_ViewBinding(OemProgressActivity target, View source) {
    super(target, source);

    this.target = target;

    target.oemProgressRv = Utils.findRequiredViewAsType(source, R.id.oem_progress_rv, "field 'oemProgressRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OemProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oemProgressRv = null;

    // Subclass fields are released before the base class releases its own, the reverse of the
    // constructor's order.
    super.unbind();
  }
}
