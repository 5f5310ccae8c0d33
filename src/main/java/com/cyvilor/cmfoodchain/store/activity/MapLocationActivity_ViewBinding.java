/*
 * Binds MapLocationActivity's map view, location button, located-address text and address input to
 * their layout views on top of the base title bindings, and releases them on unbind.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity_ViewBinding;

public class MapLocationActivity_ViewBinding extends BaseTitleActivity_ViewBinding {
  private MapLocationActivity target;

  public MapLocationActivity_ViewBinding(MapLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails at bind time if the id is missing from the layout or the view has a
    // different type, so layout changes must keep these ids and types.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.locationIv = Utils.findRequiredViewAsType(source, R.id.location_iv, "field 'locationIv'", ImageView.class);
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'locationTv'", TextView.class);
    target.inputAddressEt = Utils.findRequiredViewAsType(source, R.id.input_address_et, "field 'inputAddressEt'", EditText.class);
  }

  @Override
  public void unbind() {
    MapLocationActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.locationIv = null;
    target.locationTv = null;
    target.inputAddressEt = null;

    // The base class releases its own title bindings after these fields are cleared.
    super.unbind();
  }
}
