/*
 * Queues order voice messages and handles them one at a time. Every message gets a status-bar
 * notification; a message flagged to play also gets a ding followed by its spoken text. Arrivals
 * are reported with status 2 and spoken messages with status 3. addToQueue drops any order id
 * already in the saved order list, the same list OrderAlertManager checks. processQueue runs on
 * the main thread under the playing flag and peeks the head message. Its ding completion calls
 * speakHead, whose speech callback removes the head and continues the queue. A message not flagged
 * to play is removed at once, with no status 3 report.
 */
package com.cyvilor.cmfoodchain.utils.alert;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.event.CartEvent;
import com.cyvilor.cmfoodchain.event.NoticeEvent;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.bean.MessageUpload;
import com.cyvilor.cmfoodchain.socket.bean.MessageBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechError;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class VoiceAlertManager {

    private static VoiceAlertManager instance;

    /**
     * Main-looper handler; processQueue is posted through it so the queue is handled on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    //队列
    private LinkedList<MessageBean.MessageData> messageQueue = new LinkedList<>();
    //正在播放标记
    private boolean playing;

    //通知ID
    private int notificationId;

    /**
     * Holds the latest ding player; each player is released in its own completion listener.
     */
    private MediaPlayer mediaPlayer;

    private int printCopies = 1;

    private boolean printing = false;

    private VoiceAlertManager() {
    }

    public static VoiceAlertManager getInstance() {
        if (instance == null) {
            synchronized (VoiceAlertManager.class) {
                if (instance == null) {
                    instance = new VoiceAlertManager();
                }
            }
        }

        return instance;
    }

    /**
     * 添加消息
     */
    public void addMessage(String orderId, String voiceMsg, boolean isPlay) {
        //上传MessageFlow
        uploadMessageFlow(orderId, 53, 2);
        // isPlay is stored in the message and later decides whether the ding and the speech
        // happen; the notification is shown either way.
        enqueue(new MessageBean.MessageData(orderId, voiceMsg, isPlay, 53));
    }

    /**
     * 添加一条语音消息
     *
     * @param item 语音消息
     */
    public void enqueue(MessageBean.MessageData item) {
        // A null item is ignored and nothing is posted.
        if (item != null) {
            addToQueue(item);
            handler.post(this::processQueue);
        }
    }

    /**
     * 添加多条语音消息
     *
     * @param items 多条语音消息
     */
    public void enqueueAll(List<MessageBean.MessageData> items) {
        if (items != null && !items.isEmpty()) {
            for (MessageBean.MessageData item : items) {
                //上传MessageFlow
                uploadMessageFlow(item.getOrder_id(), 3, 2);
                addToQueue(item);
            }

            // One post after the whole batch is queued.
            handler.post(this::processQueue);
        }
    }

    private void addToQueue(MessageBean.MessageData item) {
        // An order id already saved by either alert manager is never queued here again.
        List<String> list = AppUtils.getSavedOrderList();
        String orderId = item.getOrder_id();
        if (!list.contains(orderId)) {
            messageQueue.add(item);
            //只有订单集合中不包含该订单id，才把订单id添加进去，并且保存起来
            list.add(0, orderId);
            AppUtils.saveSavedOrderList(list);
        }
    }

    //取一条并且播放
    private synchronized void processQueue() {
        // At most one message is in progress; later calls wait for the speech callback to restart
        // the queue.
        if (messageQueue.isEmpty() || playing) {
            return;
        }

        playing = true;
        // Both events are posted once for every message that starts, before its notification.
        EventBus.getDefault().post(new NoticeEvent());
        EventBus.getDefault().post(new CartEvent());

        MessageBean.MessageData message = messageQueue.peekFirst();

        // A null head is removed and skipped without any report.
        if (message == null) {
            messageQueue.pollFirst();
            playing = false;
            processQueue();
        } else {
            //通知通知栏
            notifyReceived(BaseApplication.getAppContext(), message.getVoice_msg());
            //是否需要播放语音
            if (message.isIs_play()) {
                // MediaPlayer.create returns null when the sound cannot be prepared; the else
                // branch then speaks without the ding.
                mediaPlayer = MediaPlayer.create(BaseApplication.getAppContext(), R.raw.ding);
                if (mediaPlayer != null) {
                    mediaPlayer.setOnCompletionListener(player -> {
                        // The player is released before speech starts.
                        player.release();
                        speakHead(message);
                    });
                    mediaPlayer.start();
                } else {
                    // No ding could start: the text is still spoken, so the queue goes on.
                    speakHead(message);
                }
            } else {
                // A message that is not to be played leaves the queue right after its
                // notification, and processing goes on synchronously.
                messageQueue.pollFirst();
                playing = false;
                processQueue();
            }
        }
    }

    /**
     * After the ding: speaks the head message, which leaves the queue once spoken.
     */
    private void speakHead(MessageBean.MessageData message) {
        // The message stays at the head of the queue until this speech completes.
        SpeechManager.getInstance().speak(message.getVoice_msg(), new SpeechCallback() {
            @Override
            public void onCompleted(SpeechError speechError) {
                super.onCompleted(speechError);
                //上传
                MessageBean.MessageData message = messageQueue.pollFirst();
                // Reported with the message's own ways value, e.g. 53 for an item added by
                // addMessage.
                uploadMessageFlow(message.getOrder_id(), message.getWays(), 3);
                playing = false;
                processQueue();
            }
        });
    }

    /**
     * 上传订单播放的情况
     *
     * @param ways 消息方式
     */
    private void uploadMessageFlow(String orderId, int ways, int status) {
        // The upload body is a single "datalist" field with a JSON array holding one MessageUpload
        // entry.
        Map<String, Object> params = new HashMap<>();
        PreferenceHelper instance = PreferenceHelper.getInstance();
        String deviceToke = instance.getStringOrEmpty("KEY_DEVICE_TOKE");
        // An empty stored device token falls back to the application's push token.
        if (TextUtils.isEmpty(deviceToke)) {
            deviceToke = BaseApplication.getInstance().getPushToken();
        }
        List<MessageUpload> list = new ArrayList<>();
        // The timestamp is in whole seconds since the epoch.
        MessageUpload messageUpload = new MessageUpload(deviceToke, orderId, ways, status, System.currentTimeMillis() / 1000);
        list.add(messageUpload);
        Gson g = new Gson();
        String json = g.toJson(list);
        params.put("datalist", json);
        // The request is not awaited; failures are not retried, and only a successful result is
        // logged.
        ApiClient.getInstance().post("/cater/messageflow", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null && response.body().result) {
                            Logger.info("message", "message upload is success");
                        }
                    }
                });
    }

    /**
     * The title comes from a string resource; the body is the voice text.
     */
    private void notifyReceived(Context context, String text) {
        showNotification(context, MainActivity.class,
                context.getString(R.string.text_receive_money_notification),
                text);
    }

    public void showNotification(Context context, Class<?> cls, String title, String content) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // This channel id must match the channel created below, for Android 8 and later.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "com.cyvilor.cmfoodchain.ANDROID");
        // 通知声音
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSmallIcon(R.drawable.icon_logo);
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launch));
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(content);
        mBuilder.setSound(soundUri);
        //点击自动消失
        mBuilder.setAutoCancel(true);
        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorWhite));
        // 绑定Intent
        if (cls != null) {
            Intent resultIntent = new Intent(context, cls);
            // Clicking the notification opens the activity in a fresh task with MainActivity's
            // parent stack.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(BaseApplication.getAppContext());
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 with FLAG_UPDATE_CURRENT makes all these notifications share one
            // PendingIntent, which is updated in place.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(resultPendingIntent);
        }
        //设置消息的重要程度，小于8.0的使用这个
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setColor(ContextCompat.getColor(context, R.color.colorWhite));
        //设置通知渠道，8.0及以上使用这个
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("com.cyvilor.cmfoodchain.ANDROID",
                    "com.example.demoshop.CHANNEL.NAME", importance);
            channel.enableVibration(true);
            channel.setDescription("DemoShop notification channel.");

            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
        }

        // The id increases on every call, so notifications stack instead of replacing each other.
        // The first id is 1; the tag keeps them apart from the order alerts' ids, which also
        // start at 1.
        ++notificationId;
        notificationManager.notify("voice", notificationId, mBuilder.build());
    }
}
