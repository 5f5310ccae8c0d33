package com.cyvilor.cmfoodchain.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvilor.cmfoodchain.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that hands its messages to the activity's handleMessage. It holds the
 * activity weakly and drops messages once the activity is gone or destroyed.
 */
public class ActivityHandler extends Handler {

    private final WeakReference<BaseActivity> activityRef;

    public ActivityHandler(BaseActivity activity) {
        super(Looper.getMainLooper());
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        BaseActivity activity = activityRef.get();
        if (activity != null && !activity.destroyed) {
            activity.handleMessage(msg);
        }
    }
}
