package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics configuration: no analytics service is here, so nothing is
 * set up or sent.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
