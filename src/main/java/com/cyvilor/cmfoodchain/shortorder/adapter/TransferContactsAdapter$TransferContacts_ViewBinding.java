/*
 * Looks up the contact text view of a TransferContacts holder by id and stores it in the holder's
 * field. unbind clears that field so the holder no longer points at the view.
 */
package com.cyvilor.cmfoodchain.shortorder.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class TransferContactsAdapter$TransferContacts_ViewBinding implements Unbinder {
  private TransferContactsAdapter.TransferContacts target;

  public TransferContactsAdapter$TransferContacts_ViewBinding(
      TransferContactsAdapter.TransferContacts target, View source) {
    this.target = target;

    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
  }

  @Override
  public void unbind() {
    TransferContactsAdapter.TransferContacts target = this.target;
    // A second unbind call throws, because the first call sets target to null before it clears the
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContacts = null;
  }
}
