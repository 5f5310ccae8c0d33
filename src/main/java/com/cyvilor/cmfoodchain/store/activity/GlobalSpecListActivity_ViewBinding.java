/*
 * Binds GlobalSpecListActivity's RecyclerView and add-spec TextView from the root view through
 * ButterKnife's required lookups, and nulls both on unbind. The parent binding handles the title
 * bar before these fields are bound and after they are cleared.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class GlobalSpecListActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private GlobalSpecListActivity target;

  public GlobalSpecListActivity_ViewBinding(GlobalSpecListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvAddSpec = Utils.findRequiredViewAsType(source, R.id.tv_add_spec, "field 'tvAddSpec'", TextView.class);
  }

  @Override
  public void unbind() {
    GlobalSpecListActivity target = this.target;
    // Unbinding twice throws rather than running the clears again on a target that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvAddSpec = null;

    super.unbind();
  }
}
