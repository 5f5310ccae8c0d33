/*
 * Handles Tencent XG push callbacks. The register, unregister and tag callbacks log the outcome:
 * success at debug level, and failure with its error code at info level. onTextMessage reads the
 * message content as one flat JSON object and routes it by its optional mold code. The targets are
 * the shop-change queue, voice alerts, the print notifier or order alerts.
 */
package com.cyvilor.cmfoodchain.receiver;

import android.content.Context;

import com.cyvilor.cmfoodchain.utils.alert.OrderAlertManager;
import com.cyvilor.cmfoodchain.utils.alert.PrintNotifier;
import com.cyvilor.cmfoodchain.utils.alert.ShopChangeQueue;
import com.cyvilor.cmfoodchain.utils.alert.VoiceAlertManager;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class receives the messages which sent by Tencent Push Server.
 */
public class MessageReceiver extends XGPushBaseReceiver {

  @Override
  public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    // An error code of 0 means success; any other value is logged as a failure.
    if (errorCode == 0) {
      Logger.debug("MessageReceiver", "Register success. message: " + message);
    } else {
      Logger.info("MessageReceiver", "Register fail. error code: " + errorCode + ", message: " + message);
    }
  }

  @Override
  public void onUnregisterResult(Context context, int errorCode) {
    if (errorCode == 0) {
      Logger.debug("MessageReceiver", "UnRegister success.");
    } else {
      Logger.info("MessageReceiver", "UnRegister fail. error code: " + errorCode);
    }
  }

  @Override
  public void onSetTagResult(Context context, int errorCode, String tagName) {
    if (errorCode == 0) {
      Logger.debug("MessageReceiver", "Set tag success. Tag name: " + tagName);
    } else {
      Logger.info("MessageReceiver", "Set tag fail. error code: " + errorCode);
    }
  }

  @Override
  public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    if (errorCode == 0) {
      Logger.debug("MessageReceiver", "Delete tag success. Tag name: " + tagName);
    } else {
      Logger.info("MessageReceiver", "Delete tag fail. error code: " + errorCode);
    }
  }

  @Override
  public void onTextMessage(Context context, XGPushTextMessage message) {
    Logger.info("MessageReceiver", "Receive message: " + message.getContent());

    try {
      // The content must be a JSON object that has order_id and msg for every mold. A missing key
      // or bad JSON throws JSONException, which is logged below, and the message is dropped
      // without any alert.
      JSONObject jsonStr = new JSONObject(message.getContent());
      String orderId = jsonStr.getString("order_id");
      String msg = jsonStr.getString("msg");
      if (jsonStr.has("mold")) {
        int mold = jsonStr.getInt("mold");
        // Mold 6 uses suid and model to queue a shop change and ignores order_id and msg.
        if (mold == 6) {
          String suId = jsonStr.getString("suid");
          String shopName = jsonStr.getString("model");
          // 切换店铺
          ShopChangeQueue.getInstance().addShopChange(suId, shopName);
        } else if (mold == 7) {
          // 7: 不处理
        } else if (mold == 20 || mold == 21 || mold == 22 || mold == 23 || mold == 24 || mold == 25) {
          // For molds 20 to 25, is_play is required; without it the whole message is dropped.
          boolean isPlay = jsonStr.getBoolean("is_play") ;
          VoiceAlertManager.getInstance().addMessage(orderId, msg, isPlay);
        } else if (mold == 27) {
          // Mold 27 passes the order ID and text to the print notifier instead of an alert queue.
          PrintNotifier.getInstance().pushMessage(orderId, msg);
        } else {
          // Any mold not matched above falls back to an order alert, the same as a message with no
          // mold.
          OrderAlertManager.getInstance().addMessage(orderId, msg);
        }
      } else {
        OrderAlertManager.getInstance().addMessage(orderId, msg);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
  }

  @Override
  public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
    // This is only logged; a shown notification triggers no alert.
    Logger.info("MessageReceiver", "Received notification: "
      + "Message id: " + message.getMsgId()
      + ", message title: " + message.getTitle()
      + ", message content: " + message.getContent());
  }
}
