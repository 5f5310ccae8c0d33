package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the Tencent push SDK's manager. No push service is here: registering gives this
 * device a token of its own (kept until unregistering) and reports it on the main thread.
 */
public class XGPushManager {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.prefs(context).getString(XGPushConfig.KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            XGPushConfig.prefs(context).edit().putString(XGPushConfig.KEY_TOKEN, token).apply();
        }
        String registered = token;
        if (callback != null) {
            HANDLER.post(() -> callback.onSuccess(registered, 0));
        }
    }

    public static void unregisterPush(Context context, XGIOperateCallback callback) {
        XGPushConfig.prefs(context).edit().remove(XGPushConfig.KEY_TOKEN).apply();
        if (callback != null) {
            HANDLER.post(() -> callback.onSuccess(null, 0));
        }
    }
}
