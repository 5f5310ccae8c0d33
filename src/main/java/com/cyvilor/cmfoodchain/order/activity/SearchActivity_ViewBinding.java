/*
 * Attaches the search box, search button, pull-to-load list and back icon of SearchActivity to its
 * fields, and clears them again in unbind. It implements Unbinder directly with no parent binding.
 */
package com.cyvilor.cmfoodchain.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    // Bound as the pull-to-load wrapper type to match the field in SearchActivity, not as a plain
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", PullLoadMoreRecyclerView.class);
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // The first unbind clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared in the order they were bound, and the activity must not use them after
    // this.
    target.searchEt = null;
    target.tvSearch = null;
    target.recyclerView = null;
    target.titleBackIv = null;
  }
}
