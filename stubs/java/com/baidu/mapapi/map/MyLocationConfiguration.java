package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's my-location display settings.
 */
public class MyLocationConfiguration {

    /**
     * How the map follows the device's location.
     */
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    private final LocationMode locationMode;
    private final boolean enableDirection;
    private final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = locationMode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
