package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener: told of each location fix (the stand-in
 * LocationClient passes on the device's own).
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
