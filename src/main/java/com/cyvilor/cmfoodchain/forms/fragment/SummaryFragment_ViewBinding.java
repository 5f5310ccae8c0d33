/*
 * Butter Knife binder for SummaryFragment's three view fields. The constructor looks up each one
 * by id in the root view and throws if an id is missing or of the wrong type. unbind nulls the
 * fields once and throws on a second call.
 */
package com.cyvilor.cmfoodchain.forms.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class SummaryFragment_ViewBinding implements Unbinder {
  private SummaryFragment target;

  /**
   * This must run before SummaryFragment.initView, which uses all three fields.
   */
  public SummaryFragment_ViewBinding(SummaryFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.cbSwitchShop = Utils.findRequiredViewAsType(source, R.id.cb_switch_shop, "field 'cbSwitchShop'", CheckBox.class);
  }

  @Override
  public void unbind() {
    SummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.titleBackIv = null;
    target.cbSwitchShop = null;
  }
}
