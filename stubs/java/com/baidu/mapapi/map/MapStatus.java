package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's map status: the centre and zoom level.
 */
public class MapStatus {

    public final LatLng target;
    public final float zoom;

    private MapStatus(Builder builder) {
        target = builder.target;
        zoom = builder.zoom;
    }

    /**
     * Collects the centre and zoom level.
     */
    public static class Builder {

        private LatLng target;
        private float zoom;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(this);
        }
    }
}
