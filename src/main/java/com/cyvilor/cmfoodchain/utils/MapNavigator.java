package com.cyvilor.cmfoodchain.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a route to a destination in an installed map app through the app's URI scheme.
 */
public class MapNavigator {

    private static final String AMAP_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    /**
     * Amap (高德) route planning to lat/lon from the current position. routeType is Amap's t: 0
     * driving, 1 transit, 2 walking, 3 riding; rideType refines riding, e.g. "elebike". The
     * coordinates are GCJ-02. False when Amap is not installed.
     */
    public static boolean openAmapRoute(Context context, String sourceApplication, double lat, double lon,
                                        int routeType, String rideType) {
        String uri = "amapuri://route/plan/?sourceApplication=" + Uri.encode(sourceApplication)
                + "&dlat=" + lat + "&dlon=" + lon + "&dname=" + Uri.encode("目的地")
                + "&dev=0&t=" + routeType + "&rideType=" + Uri.encode(rideType);
        return start(context, uri, AMAP_PACKAGE);
    }

    /**
     * Baidu map directions to destination ("lat,lng") with the given mode ("driving", "riding",
     * "walking", "transit") and coordinate type ("gcj02", "bd09ll", "wgs84"). False when Baidu
     * map is not installed.
     */
    public static boolean openBaiduMap(Context context, String destination, String mode, String coordType) {
        String uri = "baidumap://map/direction?destination=" + Uri.encode(destination)
                + "&mode=" + Uri.encode(mode) + "&coord_type=" + Uri.encode(coordType)
                + "&src=" + Uri.encode(context.getPackageName());
        return start(context, uri, BAIDU_MAP_PACKAGE);
    }

    private static boolean start(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.warn("MapNavigator", "No app for " + packageName);
            return false;
        }
    }
}
