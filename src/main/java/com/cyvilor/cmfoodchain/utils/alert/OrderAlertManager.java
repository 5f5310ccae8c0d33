/*
 * Queues incoming order messages and handles them one at a time: a ding sound, a receipt printed
 * on a Bluetooth printer, a status-bar notification and the spoken message text, with each stage
 * reported to the server. addMessage and enqueueAll report an arrival status and pass items
 * through addToQueue, which drops any order id already in the saved order list. enqueue and
 * enqueueAll post playNext to the main-thread handler. Under the playing flag, playNext starts the
 * ding; its completion calls announceHead, and the speech callback removes the head, reports it
 * and calls playNext again. Printing needs a connected shared socket; when there is none,
 * printOrder only starts a connection on a background thread.
 */
package com.cyvilor.cmfoodchain.utils.alert;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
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
import com.cyvilor.cmfoodchain.event.DateRangeEvent;
import com.cyvilor.cmfoodchain.event.FlagEvent;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.bean.MessageUpload;
import com.cyvilor.cmfoodchain.order.bean.OrderDetailsBean;
import com.cyvilor.cmfoodchain.printer.EscPosHelper;
import com.cyvilor.cmfoodchain.printer.OrderPrinter;
import com.cyvilor.cmfoodchain.socket.bean.MessageBean;
import com.cyvilor.cmfoodchain.store.bean.BluePrintBean;
import com.cyvilor.cmfoodchain.utils.AppConstants;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechError;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单消息真实管理类
 */
public class OrderAlertManager {

    /**
     * Created lazily by getInstance, which checks it twice around a class-level lock.
     */
    private static OrderAlertManager instance;

    /**
     * Handler on the main looper. Queue processing is posted through it, so the queue and the
     * playing flag are read and changed on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    //队列
    private LinkedList<MessageBean.MessageData> messageQueue = new LinkedList<>();
    //正在播放标记
    private boolean playing;

    //通知ID
    private int notificationId;

    /**
     * Holds the most recently created ding player; each player is released in its own completion
     * listener.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private OrderAlertManager() {
    }

    public static OrderAlertManager getInstance() {
        if (instance == null) {
            synchronized (OrderAlertManager.class) {
                if (instance == null) {
                    instance = new OrderAlertManager();
                }
            }
        }

        return instance;
    }

    /**
     * 添加消息原始消息
     *
     * @param orderId  订单id
     * @param voiceMsg 语音内容
     */
    public void addMessage(String orderId, String voiceMsg) {
        //上传MessageFlow
        uploadMessageFlow(orderId, 53, 2);
        // The ways value 53 is reported here with status 2 and also stored in the message, so the
        // same value is reported again with status 3 once the message has been spoken.
        enqueue(new MessageBean.MessageData(orderId, voiceMsg, 53));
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
            // Posting rather than calling directly keeps processing on the main thread; if a
            // message is already playing, playNext returns and this item waits for the speech
            // callback.
            handler.post(this::playNext);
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
            // One post after the whole batch; playNext then works through all the queued items one
            // by one.
            handler.post(this::playNext);
        }
    }

    private void addToQueue(MessageBean.MessageData item) {
        // The saved list is the duplicate record: an order id found in it is never queued again,
        // even after its message has been played.
        List<String> list = AppUtils.getSavedOrderList();
        String orderId = item.getOrder_id();
        if (!list.contains(orderId)) {
            messageQueue.add(item);
            // Posted only when the item really joins the queue, not for duplicates.
            EventBus.getDefault().post(new DateRangeEvent());
            // 只有订单集合中不包含该订单id，才把订单id添加进去，并且保存起来
            list.add(0, orderId);
            // The newest id sits at index 0 of the saved list.
            AppUtils.saveSavedOrderList(list);
        }
    }

    //打印份数
    private int printCopies = 1;

    /**
     * A single event instance that is reposted at the start of every message.
     */
    private DateRangeEvent queueEvent = new DateRangeEvent();

    //取一条并且播放
    private synchronized void playNext() {
        // At most one message is in flight between the ding and the end of speech; other calls
        // return here, and the speech callback restarts the queue.
        if (messageQueue.isEmpty() || playing) {
            return;
        }

        // Set before any asynchronous step starts. It is cleared only in announceHead, either
        // after speech ends or when the queue turns out empty.
        playing = true;
        EventBus.getDefault().post(new FlagEvent(true));

        // MediaPlayer.create returns null when the sound cannot be prepared; that case skips the
        // ding and goes straight to announceHead.
        mediaPlayer = MediaPlayer.create(BaseApplication.getAppContext(), R.raw.ding);

        EventBus.getDefault().post(queueEvent);

        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(player -> {
                // The player is released before the announcement, so it is not left open while
                // speech runs.
                player.release();
                announceHead();
            });
            mediaPlayer.start();
        } else {
            // No ding could start: the message is still printed, shown and spoken, so the queue
            // goes on.
            announceHead();
        }
    }

    /**
     * After the ding: prints, shows and speaks the head message.
     */
    private void announceHead() {
        // Peek rather than poll: the message stays at the head until its speech finishes. Nothing
        // else removes items while playing is true.
        MessageBean.MessageData message = messageQueue.peekFirst();
        if (message != null) {
            // printOrder only starts network or connection work, so the notification and speech do
            // not wait for the printer.
            printOrder(message);
            //通知通知栏
            notifyReceived(BaseApplication.getAppContext(), message.getVoice_msg());
            // Speech completion is the only point where a message leaves this queue.
            SpeechManager.getInstance().speak(message.getVoice_msg(), new SpeechCallback() {
                @Override
                public void onCompleted(SpeechError speechError) {
                    super.onCompleted(speechError);
                    //上传
                    MessageBean.MessageData message = messageQueue.pollFirst();
                    // For example, an item added by addMessage was reported as ways 53, status 2
                    // on arrival, and is now reported as ways 53, status 3.
                    uploadMessageFlow(message.getOrder_id(), message.getWays(), 3);
                    playing = false;
                    // Moves straight on to the next message, or stops when the queue is empty.
                    playNext();
                }
            });
        } else {
            // No head message: the flag is cleared so that the next enqueue can start playback
            // again.
            playing = false;
            playNext();
        }
    }

    /**
     * 上传订单播放的情况
     *
     * @param ways 消息方式
     */
    private void uploadMessageFlow(String orderId, int ways, int status) {
        // The upload body holds a single field, "datalist", which carries a JSON array with one
        // MessageUpload entry.
        Map<String, Object> params = new HashMap<>();
        PreferenceHelper instance = PreferenceHelper.getInstance();
        String deviceToke = instance.getStringOrEmpty("KEY_DEVICE_TOKE");
        // The stored device token is used when present; when it is empty, the application's push
        // token is used instead.
        if (TextUtils.isEmpty(deviceToke)) {
            deviceToke = BaseApplication.getInstance().getPushToken();
        }
        List<MessageUpload> list = new ArrayList<>();
        // The timestamp is in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        MessageUpload messageUpload = new MessageUpload(deviceToke, orderId, ways, status, System.currentTimeMillis() / 1000);
        list.add(messageUpload);
        Gson g = new Gson();
        String json = g.toJson(list);
        params.put("datalist", json);
        // The request is sent and not awaited. A failure is neither retried nor surfaced, and only
        // a successful result is logged.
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

    // ======================     独立打印相关     ================================
    private boolean printing = false;
    /**
     * Socket from the latest connection attempt. When the attempt ends, it is copied into
     * BaseApplication.bluetoothSocket, which is the socket printing later reads.
     */
    private BluetoothSocket socket;
    /**
     * A single thread runs connection attempts one after another, away from the main thread,
     * because connect blocks.
     */
    private final ExecutorService connectExecutor = Executors.newSingleThreadExecutor();

    private void printOrder(MessageBean.MessageData message) {
        // Only an existing, connected shared socket leads to a print request.
        if (BaseApplication.bluetoothSocket != null && BaseApplication.bluetoothSocket.isConnected()) {
            String orderId = message.getOrder_id();
            int length = orderId.length();
            // Ids of length 17 and length 19 take the same path; an order id of any other length
            // is not printed.
            if (length == 17) {
                //订单id
                fetchPrintConfig(BaseApplication.bluetoothSocket, orderId);
            } else if (length == 19) {
                fetchPrintConfig(BaseApplication.bluetoothSocket, orderId);
            }
        } else {
            //还没有建立socket链接
            if (AppConstants.bluetoothDevice != null && !printing) {
                connectExecutor.execute(() -> {
                    printing = true;
                    try {
                        socket = AppConstants.bluetoothDevice
                                .createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                        // A running discovery scan is cancelled before connect, because scanning
                        // competes with the connection for the Bluetooth radio.
                        if (adapter.isDiscovering()) {
                            adapter.cancelDiscovery();
                        }
                        if (!socket.isConnected()) {
                            // Blocks until the link is up or an IOException is thrown.
                            socket.connect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException ignored) {
                            }
                        }
                        // After a failure, both the local and the shared socket are cleared.
                        socket = null;
                        BaseApplication.bluetoothSocket = null;
                        printing = false;
                    } finally {
                        // finally also runs after the catch, so the shared socket ends up holding
                        // the result of this attempt: the connected socket on success, or null
                        // after a failure.
                        BaseApplication.bluetoothSocket = socket;
                        printing = false;
                    }
                });
            }
        }
    }

    /**
     * 请求打印数据
     */
    private void fetchPrintConfig(BluetoothSocket socket, String orderId) {
        //获取打印配置
        Map<String, Object> params = new HashMap<>();
        // The printer's Bluetooth address is sent so the server can return the print settings for
        // that printer.
        BluetoothDevice device = socket.getRemoteDevice();
        String deviceAddress = device.getAddress();
        params.put("mac_ip", deviceAddress);
        ApiClient.getInstance().post("/cater/getbluetoothprint", params, OrderAlertManager.this,
                new JsonCallback<BluePrintBean>(BluePrintBean.class) {
                    @Override
                    public void onSuccess(Response<BluePrintBean> response) {
                        if (response != null && response.body() != null) {
                            BluePrintBean bluePrintBean = response.body();
                            if (bluePrintBean.result) {
                                // A successful response with code 300 prints nothing.
                                if (bluePrintBean.code == 300) {
                                    return;
                                }
                                BluePrintBean.BluePrintData data = bluePrintBean.data;
                                // Only status 1 prints, and the number of copies comes from times.
                                // For example, times "2" sets printCopies to 2 and prints two
                                // receipts.
                                int state = Integer.parseInt(data.getStatus());
                                //打印的份数
                                if (state == 1) {
                                    // fetchAndPrintOrder takes the count when it sends its
                                    // request.
                                    printCopies = Integer.parseInt(data.getTimes());
                                    fetchAndPrintOrder(orderId);
                                }
                            } else {
                                // A response with result false still prints one copy, and so does
                                // onError below.
                                printCopies = 1;
                                fetchAndPrintOrder(orderId);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BluePrintBean> response) {
                        super.onError(response);
                        printCopies = 1;
                        fetchAndPrintOrder(orderId);
                    }
                });
    }


    /**
     * 请求打印订单元素
     */
    private void printReceipt(final OrderDetailsBean.OrderDetailsData orderData, BluetoothSocket socket) {
        try {
            //初始化esc命令
            EscPosHelper.setOutputStream(socket.getOutputStream());
            //添加到打印队列中
            OrderPrinter.getInstance().addOrder(orderData);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 打印小票
     */
    private void fetchAndPrintOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // The count is copied when the request is sent, so a later fetchPrintConfig that changes
        // printCopies does not change the count for this order.
        final int copies = printCopies;
        ApiClient.getInstance().post("/cater/getprintorderinfo", params, OrderAlertManager.this,
                new JsonCallback<OrderDetailsBean>(OrderDetailsBean.class) {
                    @Override
                    public void onSuccess(Response<OrderDetailsBean> response) {
                        if (response != null && response.body() != null) {
                            OrderDetailsBean orderDetailsBean = response.body();
                            if (orderDetailsBean.result) {
                                OrderDetailsBean.OrderDetailsData orderData = orderDetailsBean.data;
                                //打印的份数
                                for (int i = 0; i < copies; i++) {
                                    // Every copy passes the same order data, and each uses the
                                    // shared socket as it stands when the response arrives.
                                    printReceipt(orderData, BaseApplication.bluetoothSocket);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The title comes from a string resource; the body is the message's voice text.
     */
    private void notifyReceived(Context context, String text) {
        showNotification(context, MainActivity.class,
                context.getString(R.string.text_receive_money_notification),
                text);
    }

    public void showNotification(Context context, Class<?> cls, String title, String content) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // This channel id must match the channel created below, or Android 8 and later will not
        // show the notification.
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
            // parent stack, replacing any existing task.
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(BaseApplication.getAppContext());
            stackBuilder.addParentStack(MainActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // Request code 0 and FLAG_UPDATE_CURRENT make all these notifications share one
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

        // The id increases on every call, starting at 1, so notifications stack instead of
        // replacing each other.
        ++notificationId;
        notificationManager.notify(notificationId, mBuilder.build());
    }
}
