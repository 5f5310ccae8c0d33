/*
 * Turns incoming takeaway order messages into a one-at-a-time alert sequence and reports each step
 * to the server. enqueueMessage and enqueueMessages skip orders whose ids are already in the saved
 * takeaway list and add new ones to pendingMessages. They then post playNext to the main thread.
 * playNext sets isPlaying and plays a ding, and announceHead prints the head order over Bluetooth,
 * shows a notification and speaks the text. When speech ends, the head is removed and reported,
 * isPlaying is cleared and playNext runs again. Printing fetches the printer settings and order
 * details from the server. When no Bluetooth socket is connected, it starts a connection on a
 * single background executor instead.
 */
package com.cyvilor.cmfoodchain.utils.alert;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.event.DateRangeEvent;
import com.cyvilor.cmfoodchain.event.FlagEvent;
import com.cyvilor.cmfoodchain.home.bean.MessageUpload;
import com.cyvilor.cmfoodchain.order.bean.OrderDetailsBean;
import com.cyvilor.cmfoodchain.printer.EscPosHelper;
import com.cyvilor.cmfoodchain.printer.OrderPrinter;
import com.cyvilor.cmfoodchain.shortorder.activity.TakeOutOrderDetailActivity;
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
 * 打印机和语音调度中心。
 * 负责蓝牙 Socket 连接管理、订单打印，和语音播放队列维护。
 */
public class PrintNotifier {

    /**
     * Created lazily by getInstance; the constructor is private so that is the only way to get
     * one.
     */
    private static PrintNotifier instance;

    /**
     * Pre-incremented for every notice, so the first one is shown as 866 and later ones do not
     * replace earlier ones.
     */
    private int notificationId = 865;

    public static PrintNotifier getInstance() {
        if (instance == null) {
            synchronized (PrintNotifier.class) {
                if (instance == null) {
                    instance = new PrintNotifier();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper, so each posted playNext call runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Queue of messages still to announce. The head stays in it while it is being announced and is
     * only removed when its speech completes.
     */
    private LinkedList<MessageBean.MessageData> pendingMessages = new LinkedList<>();

    private MediaPlayer player;

    /**
     * True from the ding until the head's speech completes; playNext returns early while it is
     * set, so alerts never overlap.
     */
    private boolean isPlaying;
    /**
     * Number of copies to print. It is taken from the printer settings response, or set to 1 when
     * there are no settings or the request fails.
     */
    private int printTimes = 1;

    /**
     * Socket made by the last connection task, which is then published as
     * BaseApplication.bluetoothSocket.
     */
    private BluetoothSocket socket;
    /**
     * Set while a connection task runs; printOrder schedules no new task while it is true.
     */
    private boolean isConnecting = false;
    /**
     * Runs the blocking connection attempts, one at a time.
     */
    private final ExecutorService connectExecutor = Executors.newSingleThreadExecutor();

    private PrintNotifier() {
    }

    /**
     * The same event instance is posted at the start of every alert.
     */
    private DateRangeEvent playEvent = new DateRangeEvent();

    /**
     * Reports the order with tag 53 and bell 2 before queueing it, and queues it with ways 53,
     * which is reported again when its speech ends.
     */
    public void pushMessage(String orderId, String content) {
        uploadMessageFlow(orderId, 53, 2);
        enqueueMessage(new MessageBean.MessageData(orderId, content,53));
    }

    /**
     * Null is ignored. playNext is posted even when the id was a duplicate, which is harmless
     * because it returns when the queue is empty or an alert is running.
     */
    public void enqueueMessage(MessageBean.MessageData data) {
        if (data != null) {
            recordOrderId(data);
            handler.post(() -> playNext());
        }
    }

    /**
     * Every message is reported with tag 3 and bell 2 before the duplicate check, so repeats are
     * reported too. Only one playNext is posted for the whole batch.
     */
    public void enqueueMessages(List<MessageBean.MessageData> messageDataList) {
        if (messageDataList == null || messageDataList.isEmpty()) {
            return;
        }

        for (MessageBean.MessageData data :
                messageDataList) {
            uploadMessageFlow(data.getOrder_id(), 3, 2);
            recordOrderId(data);
        }

        handler.post(() -> playNext());
    }

    /**
     * The saved id list acts as a seen set. A new id is put at its front and saved, and only then
     * is the message queued. An id already in the list is never queued again.
     */
    private void recordOrderId(MessageBean.MessageData data) {
        List<String> idList = AppUtils.getTakeawayOrderList();

        String orderId = data.getOrder_id();
        if (!idList.contains(orderId)) {
            pendingMessages.add(data);
            idList.add(0, orderId);
            AppUtils.saveTakeawayOrderList(idList);
        }
    }

    /**
     * Synchronized, and the checks and the flag set happen under the same lock, so only one alert
     * starts at a time.
     */
    private synchronized void playNext() {
        if (pendingMessages.isEmpty()) {
            return;
        }

        if (isPlaying) {
            return; // 已经有 player 实例在播报语音。
        }
        isPlaying = true;

        // 播放新订单提示音。
        EventBus.getDefault().post(new FlagEvent(true));
        // MediaPlayer.create returns null when the sound cannot be prepared. The completion
        // listener releases the player before moving on, so players do not pile up.
        player = MediaPlayer.create(BaseApplication.getAppContext(), R.raw.ding);
        EventBus.getDefault().post(playEvent);
        if (player != null) {
            player.setOnCompletionListener(mediaPlayer -> {
                mediaPlayer.release();
                announceHead();
            });
            player.start();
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
        // The head is peeked rather than removed, so a playNext call in the meantime still sees a
        // non-empty queue but stops at isPlaying.
        MessageBean.MessageData data = pendingMessages.peekFirst();
        if (data != null) {
            printOrder(data);
            showTakeOutNotification(BaseApplication.getAppContext(), data.getVoice_msg(), data.getOrder_id());
            SpeechManager.getInstance().speak(data.getVoice_msg(), new SpeechCallback() {
                @Override
                public void onCompleted(SpeechError error) {
                    super.onCompleted(error);
                    // Removes the head announced above and reports it with its own ways value and
                    // bell 3. The flag is reset before playNext so the next message can start.
                    MessageBean.MessageData data = pendingMessages.pollFirst();
                    uploadMessageFlow(data.getOrder_id(), data.getWays(), 3);
                    isPlaying = false;
                    playNext();
                }
            });
        } else {
            // Reached when the queue emptied. Clearing the flag lets a later enqueue start again,
            // and playNext here returns at once.
            isPlaying = false;
            playNext();
        }
    }

    /**
     * Sends a one-element JSON list under "datalist", stamped with whole seconds: 12345 ms becomes
     * 12 s. The saved device token is used, or the push token when it is empty. Success is only
     * logged; failures reach JsonCallback.onError.
     */
    private void uploadMessageFlow(String order_id, int tag, int bell) {
        Map<String, Object> params = new HashMap<>();

        String device_token = PreferenceHelper.getInstance()
                .getStringOrEmpty("KEY_DEVICE_TOKE");
        if (TextUtils.isEmpty(device_token)) {
            device_token = BaseApplication.getInstance().getPushToken();
        }

        List<MessageUpload> messageUploadList = new ArrayList<>();
        messageUploadList.add(new MessageUpload(device_token, order_id, tag, bell, System.currentTimeMillis() / 1000));
        String realData = new Gson().toJson(messageUploadList);
        params.put("datalist", realData);
        ApiClient.getInstance().post("/cater/messageflow", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response != null
                        && response.body() != null
                        && response.body().result) {
                    Logger.log("message", "message upload is success");
                }
            }
        });
    }

    /**
     * With a connected socket, only order ids of 17 or 19 characters are sent to printing; other
     * lengths print nothing. Without one, it only schedules a connection when a device is set and
     * no attempt is running. The current message is not printed by this call.
     */
    private void printOrder(MessageBean.MessageData data) {
        if (BaseApplication.bluetoothSocket != null && BaseApplication.bluetoothSocket.isConnected()) {
            String orderId = data.getOrder_id();
            int length = orderId.length();
            if (length == 17) {
                printBluetoothOrder(BaseApplication.bluetoothSocket, orderId);
            } else if (length == 19) {
                printBluetoothOrder(BaseApplication.bluetoothSocket, orderId);
            }
        } else {
            if (AppConstants.bluetoothDevice != null && !isConnecting) {
                // The task closes the old socket, opens an insecure RFCOMM socket to the chosen
                // device with a fixed service UUID, and stops any discovery before the blocking
                // connect. The finally block clears isConnecting so later messages can try again.
                connectExecutor.execute(() -> {
                    isConnecting = true;
                    try {
                        closeSocket(BaseApplication.bluetoothSocket);
                        socket = AppConstants.bluetoothDevice.createInsecureRfcommSocketToServiceRecord(
                                UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                        if (adapter.isDiscovering()) {
                            adapter.cancelDiscovery();
                        }
                        if (!socket.isConnected()) {
                            socket.connect();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        closeSocket(socket);
                        BaseApplication.bluetoothSocket = null;
                    } finally {
                        BaseApplication.bluetoothSocket = socket;
                        isConnecting = false;
                    }
                });
            }
        }
    }

    /**
     * Asks the server for this printer's settings by its MAC address. If result is false or the
     * request fails, one copy is printed. If code is 300, nothing is printed. Otherwise copies are
     * printed only when status is "1", and times gives how many.
     */
    private void printBluetoothOrder(BluetoothSocket socket, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("mac_ip", socket.getRemoteDevice().getAddress());
        ApiClient.getInstance().post("/cater/getbluetoothprint", params, this, new JsonCallback<BluePrintBean>(BluePrintBean.class) {
            @Override
            public void onSuccess(Response<BluePrintBean> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                BluePrintBean bluePrintBean = response.body();
                if (!bluePrintBean.result) {
                    printTimes = 1;
                    fetchPrintOrder(orderId);

                } else {
                    if (bluePrintBean.code == 300) {

                    } else {
                        BluePrintBean.BluePrintData bluePrintData = bluePrintBean.data;
                        int printSwitch = Integer.parseInt(bluePrintData.getStatus());
                        if (printSwitch == 1) {
                            printTimes = Integer.parseInt(bluePrintData.getTimes());
                            fetchPrintOrder(orderId);
                        }
                    }

                }
            }

            @Override
            public void onError(Response<BluePrintBean> response) {
                super.onError(response);
                printTimes = 1;
                fetchPrintOrder(orderId);
            }
        });
    }

    /**
     * Points EscPosHelper at this socket's output stream before OrderPrinter adds the order. An
     * IOException is only logged, so that copy is lost.
     */
    private void writeOrderToSocket(OrderDetailsBean.OrderDetailsData data, BluetoothSocket socket) {
        try {
            EscPosHelper.setOutputStream(socket.getOutputStream());
            OrderPrinter.getInstance().addOrder(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void closeSocket(BluetoothSocket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the printable order details and writes them once per copy. Each copy goes to the
     * socket stored in BaseApplication at that moment; for example, times 2 writes the same order
     * twice.
     */
    private void fetchPrintOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        final int times = printTimes;
        ApiClient.getInstance().post("/cater/getprintorderinfo", params, this, new JsonCallback<OrderDetailsBean>(OrderDetailsBean.class) {
            @Override
            public void onSuccess(Response<OrderDetailsBean> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                OrderDetailsBean detailsBean = response.body();
                if (detailsBean.result) {
                    OrderDetailsBean.OrderDetailsData data = detailsBean.data;
                    // The copy count is taken from printTimes when the request is sent.
                    for (int i = 0; i < times; i++) {
                        writeOrderToSocket(data, BaseApplication.bluetoothSocket);
                    }
                }

            }
        });
    }

    /**
     * Every takeaway notice has the same fixed title and opens TakeOutOrderDetailActivity for its
     * order.
     */
    private void showTakeOutNotification(Context context, String notificationContent, String orderId) {

        showNotification(context, TakeOutOrderDetailActivity.class, "商户外卖通知",
                notificationContent, orderId);
    }

    /**
     * Builds a high-priority notice that plays the default sound, closes when tapped and is shown
     * under a new id on each call, so notices stack.
     */
    public void showNotification(Context context, Class<?> destActivity, String title, String message, String orderId) {

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(context, "com.example.merchant.ANDROID");

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //用于设置 Notification 中左侧 small icon
        builder.setSmallIcon(R.drawable.icon_logo);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launch);
        builder.setLargeIcon(bitmap);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setSound(defaultSoundUri);
        builder.setAutoCancel(true);
        builder.setColor(ContextCompat.getColor(context, R.color.colorWhite));

        if (destActivity != null) {
            Intent intent = new Intent(context, destActivity);

            // NEW_TASK together with CLEAR_TASK opens the detail page in a fresh task. The "from"
            // extra is always true here.
            int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
            intent.setFlags(flags);
            intent.putExtra("order_id", orderId);
            intent.putExtra("from", true);

            // 保证 Back 键能返回上级页面。
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(BaseApplication.getAppContext());
            stackBuilder.addParentStack(TakeOutOrderDetailActivity.class);
            stackBuilder.addNextIntent(intent);
            // The request code is the id this notice is shown under below, so each pending notice
            // keeps its own order's extras.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(notificationId + 1, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(resultPendingIntent);
        }

        //这里设置通知的优先级
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setColor(ContextCompat.getColor(context, R.color.colorWhite));
        // From API 26 on, the notice only shows if its channel exists, so the channel is created
        // on every call; creating an existing channel again has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("com.example.merchant.ANDROID",
                    "com.example.merchant.CHANNEL.NAME", importance);
            mChannel.enableVibration(true);
            mChannel.setDescription("DemoMerchant notification channel.");
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);

            //注意系统8.0（API 26）之后，在Android中引入了“渠道Notification Channel”，当你想要将某个某种类型的通知显示出来，
            //就必须存在一条与它对应的渠道，所以在构建Notification的时候，要将它指定到相应的通知渠道上
        }

        // The pre-increment makes the shown id equal to the request code used above.
        notificationManager.notify(++notificationId, builder.build());
    }
}
