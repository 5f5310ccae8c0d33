/*
 * Binds the city row holder's name TextView from the inflated item view, and clears that reference
 * again when unbind is called.
 */
package com.cyvilor.cmfoodchain.utils.address.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilor.cmfoodchain.R;

public class CityListAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private CityListAdapter.CityViewHolder target;

  public CityListAdapter$CityViewHolder_ViewBinding(CityListAdapter.CityViewHolder target,
      View source) {
    this.target = target;

    target.cityNameTv = Utils.findRequiredViewAsType(source, R.id.city_name_tv, "field 'cityNameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CityListAdapter.CityViewHolder target = this.target;
    // Unbinding is allowed once: target is nulled below, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityNameTv = null;
  }
}
