package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's map. No map service is here: it keeps what it is told (the
 * settings, my location, the info window, the status) and draws no map.
 */
public class BaiduMap {

    private boolean showMapPoi = true;
    private boolean myLocationEnabled;
    private boolean buildingsEnabled = true;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private InfoWindow infoWindow;
    private MapStatus mapStatus;

    BaiduMap() {
    }

    public void showMapPoi(boolean show) {
        showMapPoi = show;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.mapStatus;
    }

    /** Removes the info window. */
    public void clear() {
        infoWindow = null;
    }
}
