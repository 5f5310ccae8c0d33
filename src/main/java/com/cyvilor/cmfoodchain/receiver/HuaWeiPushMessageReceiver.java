/*
 * Handles Huawei push callbacks; most overrides only log and then call the superclass. onPushMsg
 * turns a message payload into app alerts. It reads an inner JSON object, picks a handler by its
 * optional mold code, and passes the order ID and text to the shop-change queue, voice alerts, the
 * print notifier or order alerts.
 */
package com.cyvilor.cmfoodchain.receiver;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvilor.cmfoodchain.utils.alert.OrderAlertManager;
import com.cyvilor.cmfoodchain.utils.alert.PrintNotifier;
import com.cyvilor.cmfoodchain.utils.alert.ShopChangeQueue;
import com.cyvilor.cmfoodchain.utils.alert.VoiceAlertManager;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.huawei.hms.support.api.push.PushReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class receives the messages which sent by Huawei Push Server.
 */
public class HuaWeiPushMessageReceiver extends PushReceiver {

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        super.onEvent(context, event, extras);
        Logger.info("MessageReceiver", "onEvent with two args, arg1: " + event + ", arg2: " + extras);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        Logger.info("MessageReceiver", new String(msg));
        // The bytes are decoded with the platform default charset.
        String content = new String(msg);

        Logger.info("MessageReceiver", "Receive message: " + content);

        if (!TextUtils.isEmpty(content)) {
            try {
                // The payload is JSON whose content field holds another JSON document as a string,
                // so it is parsed twice. A missing field or malformed text throws JSONException,
                // which is caught below, and the message is dropped.
                JSONObject jsonStr = new JSONObject(new JSONObject(content).getString("content"));
                // order_id and msg are required for every mold, including 6 and 7, which do not
                // use them.
                String orderId = jsonStr.getString("order_id");
                String msgString = jsonStr.getString("msg");
                if (jsonStr.has("mold")) {
                    int mold = jsonStr.getInt("mold");
                    // Mold 6 queues a switch to the shop given by suid and model, and mold 7 is
                    // ignored. Molds 20 to 25 need an is_play flag for the voice alert. Mold 27
                    // goes to the print notifier, and any other mold, or no mold, becomes an order
                    // alert.
                    if (mold == 6) {
                        String suId = jsonStr.getString("suid");
                        String shopName = jsonStr.getString("model");
                        // 切换店铺
                        ShopChangeQueue.getInstance().addShopChange(suId, shopName);
                    } else if (mold == 7) {
                        // 7: 不处理
                    } else if (mold == 20 || mold == 21 || mold == 22 || mold == 23 || mold == 24 || mold == 25) {
                        boolean isPlay = jsonStr.getBoolean("is_play") ;
                        VoiceAlertManager.getInstance().addMessage(orderId, msgString, isPlay);
                    } else if (mold == 27) {
                        PrintNotifier.getInstance().pushMessage(orderId, msgString);
                    } else {
                        OrderAlertManager.getInstance().addMessage(orderId, msgString);
                    }
                } else {
                    OrderAlertManager.getInstance().addMessage(orderId, msgString);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The superclass result is returned whether or not parsing succeeded.
        return super.onPushMsg(context, msg, bundle);
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String extra) {
        Logger.info("MessageReceiver", "onPushMsg with two args, arg1: " + msg + ", arg2: " + extra);

        super.onPushMsg(context, msg, extra);
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Logger.info("MessageReceiver", "onPushState, arg1: " + pushState);
        super.onPushState(context, pushState);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        Logger.info("MessageReceiver", "onToken with two arg, arg1: " + token + ", arg2: " + extras);
    }

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        Logger.info("MessageReceiver", "onToken with one arg, arg1: " + token);
    }
}
