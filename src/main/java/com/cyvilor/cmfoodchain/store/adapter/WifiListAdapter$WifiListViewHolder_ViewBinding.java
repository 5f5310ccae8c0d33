/*
 * Fills the name and delete-icon fields of a WiFi row from its layout, and nulls them on unbind.
 * The constructor and unbind must cover the same fields that the holder declares.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class WifiListAdapter$WifiListViewHolder_ViewBinding implements Unbinder {
    private WifiListAdapter.WifiListViewHolder target;

    public WifiListAdapter$WifiListViewHolder_ViewBinding(WifiListAdapter.WifiListViewHolder target, View source) {
        this.target = target;

        // Throws when the id is missing or the view has another class.
        target.tvSsid = Utils.findRequiredViewAsType(source, R.id.tv_ssid, "field 'tvSsid'", TextView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    public void unbind() {
        WifiListAdapter.WifiListViewHolder target = this.target;
        // Repeat calls throw because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSsid = null;
        target.ivDelete = null;
    }
}
