/*
 * Receives Xiaomi push callbacks. Only pass-through messages lead to app work: their content is
 * parsed as JSON and routed by mold code to the shop-change queue, voice alerts, the print
 * notifier or order alerts.
 */
package com.cyvilor.cmfoodchain.receiver;

import android.content.Context;

import com.cyvilor.cmfoodchain.utils.alert.OrderAlertManager;
import com.cyvilor.cmfoodchain.utils.alert.PrintNotifier;
import com.cyvilor.cmfoodchain.utils.alert.ShopChangeQueue;
import com.cyvilor.cmfoodchain.utils.alert.VoiceAlertManager;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mi Push message receiver.
 */
public class MiPushMessageReceiver extends PushMessageReceiver {

  /**
   * The click, arrival, register and command overrides only log content or command details, and
   * dispatch nothing.
   */
  @Override
  public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    Logger.debug("MessageReceiver", "Mi push notification message clicked. message: "
      + message.getContent());
  }

  @Override
  public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    Logger.debug("MessageReceiver", "Mi push notification message arrived. message: "
      + message.getContent());
  }

  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    Logger.debug("MessageReceiver", "Mi push register success. Result code: "
      + message.getResultCode());
  }

  @Override
  public void onCommandResult(Context context, MiPushCommandMessage message) {
    Logger.debug("MessageReceiver", "Mi push command result: "
      + message.getCommandArguments());
  }

  @Override
  public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    super.onReceivePassThroughMessage(context, message);
    Logger.debug("MessageReceiver", "onReceivePassThroughMessage: " + message.getContent() + ", "
        + message.getDescription());

    try {
      // The content must be one flat JSON object. order_id and msg are read before the mold is
      // checked, so a message that lacks either throws JSONException and is dropped, even when its
      // mold would not use them.
      JSONObject jsonStr = new JSONObject(message.getContent());
      String orderId = jsonStr.getString("order_id");
      String msg = jsonStr.getString("msg");
      if (jsonStr.has("mold")) {
        int mold = jsonStr.getInt("mold");
        // Mold 6 queues a shop change from suid and model; mold 7 is received and ignored.
        if (mold == 6) {
          String suId = jsonStr.getString("suid");
          String shopName = jsonStr.getString("model");
          // 切换店铺
          ShopChangeQueue.getInstance().addShopChange(suId, shopName);
        } else if (mold == 7) {
          // 7: 不处理
        } else if (mold == 20 || mold == 21 || mold == 22 || mold == 23 || mold == 24 || mold == 25) {
          // getBoolean also accepts the strings true and false, but a missing is_play throws and
          // drops the voice alert.
          boolean isPlay = jsonStr.getBoolean("is_play") ;
          VoiceAlertManager.getInstance().addMessage(orderId, msg, isPlay);
        } else if (mold == 27) {
          PrintNotifier.getInstance().pushMessage(orderId, msg);
        } else {
          // Unknown molds and messages without a mold both become order alerts.
          OrderAlertManager.getInstance().addMessage(orderId, msg);
        }
      } else {
        OrderAlertManager.getInstance().addMessage(orderId, msg);
      }
    } catch (JSONException e) {
      // A parse failure is only printed; nothing is retried and no alert is raised.
      e.printStackTrace();
    }
  }
}
