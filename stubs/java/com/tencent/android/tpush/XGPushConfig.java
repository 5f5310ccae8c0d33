package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the Tencent push SDK's configuration. No push service is here: the settings change
 * nothing, and the token is the one the stand-in XGPushManager registered on this device, "0"
 * before that.
 */
public class XGPushConfig {

    static final String KEY_TOKEN = "token";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("xg_push_stand_in", Context.MODE_PRIVATE);
    }

    public static void enableDebug(Context context, boolean enable) {
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "0");
    }

    public static void setMiPushAppId(Context context, String appId) {
    }

    public static void setMiPushAppKey(Context context, String appKey) {
    }

    public static void enableOtherPush(Context context, boolean enable) {
    }
}
