/*
 * Turns one broadcast action into a ShopSwitchEvent on the default EventBus; every broadcast is
 * logged, and any other action causes nothing more.
 */
package com.cyvilor.cmfoodchain.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvilor.cmfoodchain.event.ShopSwitchEvent;
import com.cyvilor.cmfoodchain.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class GetPushTokenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Logger.info("MessageReceiver", "Received get push token receiver. action: " + action);

        // Comparing from the literal makes a null action simply fail the test.
        if ("com.cyvilor.cmfoodchain.getpushtoken".equals(action)) {
            EventBus.getDefault().post(new ShopSwitchEvent());
        }
    }
}
