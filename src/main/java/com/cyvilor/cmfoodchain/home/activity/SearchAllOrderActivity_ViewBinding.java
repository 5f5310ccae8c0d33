/*
 * Binds the four search-screen views of SearchAllOrderActivity on top of the views bound by its
 * BaseTitleActivity parent, and clears them on unbind. Lookups use findRequiredViewAsType, so a
 * missing view or one of the wrong type aborts construction.
 */
package com.cyvilor.cmfoodchain.home.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class SearchAllOrderActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private SearchAllOrderActivity target;

  public SearchAllOrderActivity_ViewBinding(SearchAllOrderActivity target, View source) {
    // The parent binding runs first, so the title views are already bound before these four.
    super(target, source);

    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivDeleteContent = Utils.findRequiredViewAsType(source, R.id.iv_delete_content, "field 'ivDeleteContent'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchAllOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.tvSearch = null;
    target.recyclerView = null;
    target.ivDeleteContent = null;

    // This class clears its own fields before delegating. The null check above throws on a second
    // call before the parent's unbind is reached.
    super.unbind();
  }
}
