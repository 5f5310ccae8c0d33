/*
 * Looks up the back icon, checkbox and WebView of GoodsAnalyseActivity by id and assigns them to
 * its fields; a missing view fails at construction because each lookup is required. unbind clears
 * its target before nulling the three fields, so a second call throws IllegalStateException.
 */
package com.cyvilor.cmfoodchain.forms.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class GoodsAnalyseActivity_ViewBinding implements Unbinder {
  private GoodsAnalyseActivity target;

  public GoodsAnalyseActivity_ViewBinding(GoodsAnalyseActivity target, View source) {
    this.target = target;

    target.titleBackIv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    target.cbSwitchShop = Utils.findRequiredViewAsType(source, R.id.cb_switch_shop, "field 'cbSwitchShop'", CheckBox.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    GoodsAnalyseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBackIv = null;
    target.cbSwitchShop = null;
    target.webView = null;
  }
}
