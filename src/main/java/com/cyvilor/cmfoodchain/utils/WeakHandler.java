package com.cyvilor.cmfoodchain.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvilor.cmfoodchain.base.BaseActivity;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler that holds its screen weakly, so pending posts never keep a closed screen
 * in memory. Messages go to BaseActivity.handleMessage while the screen is alive; once it is
 * finishing or collected they are dropped. Posted runnables run as with any Handler; callers
 * remove them with removeCallbacksAndMessages(null) when the screen goes.
 */
public class WeakHandler extends Handler {

    private final WeakReference<Activity> activityRef;

    public WeakHandler(Activity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).handleMessage(msg);
        }
    }
}
