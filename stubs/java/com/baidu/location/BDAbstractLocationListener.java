package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's listener: told of each location fix (the stand-in
 * LocationClient has none to give).
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
