/*
 * Binds the five TextViews of a spec row (name, effect badge, and the fix, bind and delete
 * actions) into the holder's fields by id, and unbind nulls them all. Each lookup throws if a view
 * is absent or is not a TextView.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GlobalSpecListAdapter$GlobalSpecListViewHolder_ViewBinding implements Unbinder {
  private GlobalSpecListAdapter.GlobalSpecListViewHolder target;

  public GlobalSpecListAdapter$GlobalSpecListViewHolder_ViewBinding(GlobalSpecListAdapter.GlobalSpecListViewHolder target,
      View source) {
    this.target = target;

    target.tvSpecName = Utils.findRequiredViewAsType(source, R.id.tv_spec_name, "field 'tvSpecName'", TextView.class);
    target.tvSpecEffect = Utils.findRequiredViewAsType(source, R.id.tv_spec_effect, "field 'tvSpecEffect'", TextView.class);
    target.tvFixSpec = Utils.findRequiredViewAsType(source, R.id.tv_fix_spec, "field 'tvFixSpec'", TextView.class);
    target.tvBindSpec = Utils.findRequiredViewAsType(source, R.id.tv_bind_spec, "field 'tvBindSpec'", TextView.class);
    target.tvDeleteSpec = Utils.findRequiredViewAsType(source, R.id.tv_delete_spec, "field 'tvDeleteSpec'", TextView.class);
  }

  @Override
  public void unbind() {
    GlobalSpecListAdapter.GlobalSpecListViewHolder target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so later calls throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSpecName = null;
    target.tvSpecEffect = null;
    target.tvFixSpec = null;
    target.tvBindSpec = null;
    target.tvDeleteSpec = null;
  }
}
