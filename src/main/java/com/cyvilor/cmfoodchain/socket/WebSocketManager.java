/*
 * Keeps one secure WebSocket connection to the shop message server and layers a request/response
 * protocol on top of it. Each outgoing request gets a sequence id. Requests whose action needs a
 * response are parked in a map with a timeout, and either a server reply with the same id or the
 * timeout takes the entry out and resolves it; a timeout resends until three sends have been made
 * in all. After connecting, the client must authenticate before any other action goes out; a
 * successful auth starts a 30 second heartbeat, and drops, connect errors or three failed
 * heartbeats schedule a reconnect 15 seconds later. Server pings are answered, and pushed messages
 * are acknowledged and routed by their mold to alert and sync queues.
 */
package com.cyvilor.cmfoodchain.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.socket.dispatch.CallbackPair;
import com.cyvilor.cmfoodchain.socket.dispatch.MessageListener;
import com.cyvilor.cmfoodchain.socket.dispatch.PendingRequest;
import com.cyvilor.cmfoodchain.socket.dispatch.ResponseCallback;
import com.cyvilor.cmfoodchain.socket.bean.Action;
import com.cyvilor.cmfoodchain.socket.bean.AuthInfo;
import com.cyvilor.cmfoodchain.socket.bean.MessageBean;
import com.cyvilor.cmfoodchain.socket.bean.OrderData;
import com.cyvilor.cmfoodchain.socket.bean.Request;
import com.cyvilor.cmfoodchain.socket.bean.WebSocketState;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.cyvilor.cmfoodchain.utils.alert.OrderAlertManager;
import com.cyvilor.cmfoodchain.utils.alert.PrintNotifier;
import com.cyvilor.cmfoodchain.utils.alert.ShopChangeQueue;
import com.cyvilor.cmfoodchain.utils.alert.VoiceAlertManager;
import com.cyvilor.cmfoodchain.utils.alert.YouPinSyncQueue;
import com.google.gson.Gson;

import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.net.ssl.SSLSocketFactory;

public class WebSocketManager {

    private final String tag = "WebSocketManager";

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static WebSocketManager instance;

    /**
     * Current socket. It is null until connect() first builds one, and reconnect() does nothing
     * while it is null; each run of connectTask overwrites it with a brand new socket.
     */
    private WebSocket webSocket;

    /**
     * Main-looper handler that delivers callback results (what 1 is success, 2 is error) and runs
     * the delayed connect and heartbeat tasks.
     */
    private Handler handler;
    private Gson gson;
    /**
     * Connection phase, null before the first connect. sendRequest lets non-auth actions through
     * only once it is AUTH_SUCCESS, and reconnect() ignores calls while it is CONNECTING.
     */
    private WebSocketState state;

    /**
     * Double-checked creation: the class lock is taken only while no instance exists yet.
     */
    public static WebSocketManager getInstance() {
        if (instance == null) {
            synchronized (WebSocketManager.class) {
                if (instance == null) {
                    instance = new WebSocketManager();
                }
            }
        }
        return instance;
    }

    private LinkedList<MessageBean.MessageData> pendingMessages = new LinkedList<>();

    //=================================================
    // Socket Command 的回调记录
    //=================================================
    private Map<String, PendingRequest> callbacks = Collections.synchronizedMap(new HashMap<>());

    /**
     * Builds a fresh socket. reconnect() posts it on the main handler with a 15 second delay, and
     * a successful connect removes it again.
     */
    private Runnable connectTask;
    private Runnable heartbeatTask;

    /**
     * Reconnects scheduled since the last successful connect; zeroed on connect and when the
     * network is down.
     */
    private int reconnectCount;
    /**
     * True after disconnect() closed an open socket, so that onDisconnected skips the automatic
     * reconnect for that close.
     */
    private boolean closedManually;

    /**
     * Consecutive heartbeat errors; reaching 3 triggers reconnect. A successful beat and
     * stopHeartbeat both put it back to 0.
     */
    private int heartbeatFailures;

    //重新连接socket，15秒后重连
    private static final long CONNECTED_INTERVAL = 15000;
    //心跳包发送时长
    private static final long HEARTBEAT_INTERVAL = 30000;

    //超时时间
    private static final long TIMEOUT = 10000;

    //=================================================
    // 发送命令唯一标识
    //=================================================
    private AtomicLong sequence = new AtomicLong(SystemClock.uptimeMillis());

    //=================================================
    // 线程池
    //=================================================
    private ScheduledExecutorService scheduler;

    //=================================================
    // WebSocket 事件监听
    //=================================================
    private WebSocketAdapter listener;


    /**
     * Three execution contexts are set up here: the single scheduler thread that fires request
     * timeouts, the main-looper handler, and the socket listener, whose methods the WebSocket
     * library calls on its own threads.
     */
    private WebSocketManager() {
        scheduler = Executors.newSingleThreadScheduledExecutor();

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // 1: 成功回调，2: 失败回调
                switch (msg.what) {
                    case 1: {
                        CallbackPair pair = (CallbackPair) msg.obj;
                        ResponseCallback completable = pair.getCallback();
                        if (completable != null) {
                            completable.onSuccess(pair.getData());
                        }
                        break;
                    }
                    // Error messages carry the error text as their data, hence the cast to String;
                    // success messages carry the server's parsed MessageBean instead.
                    case 2: {
                        CallbackPair pair = (CallbackPair) msg.obj;
                        ResponseCallback completable = pair.getCallback();
                        if (completable != null) {
                            completable.onError((String) pair.getData());
                        }
                        break;
                    }
                }
            }
        };

        connectTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // 5000 is the connect timeout in milliseconds given to createSocket; the
                    // connect itself runs asynchronously and reports through the listener.
                    webSocket = new WebSocketFactory()
                            .setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault())
                            .createSocket("wss://msg1.shopmsg.example:8498", 5000)
                            .setFrameQueueSize(5)
                            .setMissingCloseFrameAllowed(false)
                            .addListener(listener)
                            .connectAsynchronously();
                    setState(WebSocketState.CONNECTING);
                    // A new socket: its drops reconnect again, as after connect().
                    closedManually = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Sends one heartbeat and then re-posts itself. The task runs on the main thread and its
        // results also arrive there, so heartbeatFailures is only changed on the main thread.
        heartbeatTask = new Runnable() {
            @Override
            public void run() {
                send(Action.HEARTBEAT, null, new ResponseCallback() {
                    @Override
                    public void onSuccess(Object bean) {
                        heartbeatFailures = 0;
                        Logger.debug(tag, "Heartbeat response success.");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        heartbeatFailures++;

                        // Example: three timed-out beats in a row take the count to 1, 2 and 3,
                        // and the third schedules a reconnect; one success in between resets it to
                        // 0.
                        if (heartbeatFailures >= 3) {
                            reconnect();
                        }
                        Logger.debug(tag, "Heartbeat failure. failure time: " + heartbeatFailures);
                    }
                });
                // Re-posted whatever the outcome, so a new beat goes out every 30 seconds even
                // while an earlier beat is still being retried.
                handler.postDelayed(this, HEARTBEAT_INTERVAL);
            }
        };

        listener = new WebSocketAdapter() {

            @Override
            public void onTextMessage(WebSocket webSocket, String text) throws Exception {
                super.onTextMessage(webSocket, text);

                // Runs on a library thread; any callback it resolves is posted to the main handler
                // rather than called here.
                handleServerResponse(text);
            }

            @Override
            public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
                super.onConnected(websocket, headers);

                Logger.debug(tag, "onConnected: connect success.");
                setState(WebSocketState.CONNECT_SUCCESS);
                // Resetting also removes any still-pending delayed connect task, so that task
                // cannot replace the socket that has just opened.
                resetReconnectCount();
                // Auth is the first request on every new connection; until it succeeds,
                // sendRequest rejects all other actions.
                sendAuth();
            }

            @Override
            public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
                super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
                Logger.info(tag, "onDisconnected: connect failure.");
                setState(WebSocketState.CONNECT_FAIL);

                // A close started by disconnect() skips the automatic reconnect; any other drop
                // schedules one.
                if (!closedManually) {
                    reconnect();
                }
            }

            @Override
            public void onConnectError(WebSocket webSocket, WebSocketException exception) throws Exception {
                super.onConnectError(webSocket, exception);
                Logger.info(tag, "onConnectError: connect failure.");
                setState(WebSocketState.CONNECT_FAIL);

                // A failed attempt schedules the next one 15 seconds later; reconnectCount is not
                // compared against any limit here.
                reconnect();
            }

            @Override
            public void onPingFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                super.onPingFrame(websocket, frame);
                Logger.info(tag, "Received ping frame...");
            }

            @Override
            public void onPongFrame(WebSocket websocket, WebSocketFrame frame) throws Exception {
                super.onPongFrame(websocket, frame);
                Logger.info(tag, "Received pong frame...");
            }
        };
    }

    public void connect() {
        try {
            // A second connect on an existing socket turns into a delayed reconnect and does not
            // build a socket immediately. closedManually is cleared in the else branch here, and
            // by the reconnect task when it builds the socket.
            if (webSocket != null) {
                Logger.info(tag, "Can not init WebSocket, because WebSocket already init. and reconnect it.");
                reconnect();
            } else {
                webSocket = new WebSocketFactory()
                        .setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault())
                        .createSocket("wss://msg1.shopmsg.example:8498", 5000)
                        .setFrameQueueSize(5)
                        .setMissingCloseFrameAllowed(false)
                        .addListener(listener)
                        .connectAsynchronously();
                setState(WebSocketState.CONNECTING);
                closedManually = false;
                Logger.debug(tag, "Init WebSocket...");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses one text frame and dispatches on its type. Types 0 to 2 are replies to client
     * requests matched by seqId, 4 is a server ping and 5 is a pushed message; any other type is
     * dropped.
     */
    private void handleServerResponse(String text) {
        Logger.debug(tag, "Received server response: " + text);
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Gson is created lazily here or in sendRequest, whichever runs first, and then shared by
        // both.
        if (gson == null) {
            gson = new Gson();
        }
        MessageBean messageBean = gson.fromJson(text, MessageBean.class);
        if (messageBean == null) {
            Logger.debug(tag, "Server data error.");
            return;
        }

        int type = messageBean.getType();

        switch (type) {
            // 对 Client 请求的应答
            case 0:
            case 1:
            case 2: {
                // 处理发送信息
                PendingRequest pending = callbacks.remove(messageBean.getSeqId());
                // No entry means the timeout already removed it, or the request needed no
                // response, so a late reply is ignored.
                if (pending == null) {
                    Logger.debug(tag, "Not found the callback -> action: " + messageBean.getAction());
                    return;
                }

                try {
                    // The entry was removed from the map before this step, so only one of reply
                    // and timeout can handle a given seqId; cancelling the future stops the
                    // timeout from retrying.
                    pending.getFuture().cancel(true);
                    // The whole MessageBean reaches the caller's onSuccess on the main thread,
                    // whether the reply type is 0, 1 or 2.
                    pending.getHandler().onReceive(messageBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Server 进行心跳包检查（Server 向 Client 发送心跳命令 Client 应答）
            case 4:
                handlePing(messageBean);
                break;
            case 5:
                handleServerMessage(messageBean);
                break;
        }
    }

    /**
     * Answers a server ping with a PING request that reuses the server's seqId, so the server can
     * match the answer; the result is ignored.
     */
    private void handlePing(MessageBean messageBean) {
        // 处理Ping
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                //do nothing
            }

            @Override
            public void onError(String errMsg) {
                //do nothing
            }
        };
        sendRequest(Action.PING, null, TIMEOUT, 1, messageBean.getSeqId(), callback);
    }

    /**
     * Acknowledges a pushed message to the server and then hands each of its items to a queue.
     */
    private void handleServerMessage(MessageBean messageBean) {
        if (messageBean != null) {
            // 发送通知服务器接收到信息了
            ResponseCallback callback = new ResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    Logger.info(tag, "Message is already arrive");
                }

                @Override
                public void onError(String errMsg) {
                    Logger.debug(tag, "Send message failure.");
                }
            };

            // The acknowledgement is sent first and reuses the server's seqId. It is sent even
            // when the list is empty, in which case its body is null.
            OrderData orderData = extractOrderData(messageBean.getResponse());
            sendRequest(Action.MESSAGE, orderData, TIMEOUT, 1, messageBean.getSeqId(), callback);

            // 获取内容
            List<MessageBean.MessageData> messageDataList = messageBean.getResponse();
            if (messageDataList == null || messageDataList.isEmpty()) {
                return;
            }

            for (int i = 0; i < messageDataList.size(); i++) {
                MessageBean.MessageData messageData = messageDataList.get(i);
                int mold = messageData.getMold();
                // Each item goes to its own mold's queue alone, once.
                List<MessageBean.MessageData> item = Collections.singletonList(messageData);
                // Routing by mold: 6 goes to ShopChangeQueue, 7 to YouPinSyncQueue, 20 to 25 to
                // VoiceAlertManager, 27 to PrintNotifier and anything else to OrderAlertManager.
                // Example: items with molds 21 and 3 go to VoiceAlertManager and OrderAlertManager
                // respectively.
                if (mold == 6) {
                    ShopChangeQueue.getInstance().enqueueAll(item);
                } else if (mold == 7) {
                    YouPinSyncQueue.getInstance().enqueueAll(item);
                } else if (mold == 20 || mold == 21
                        || mold == 22 || mold == 23
                        || mold == 24 || mold == 25) {
                    VoiceAlertManager.getInstance().enqueueAll(item);
                } else if (mold == 27) {
                    PrintNotifier.getInstance().enqueueMessages(item);
                } else {
                    OrderAlertManager.getInstance().enqueueAll(item);
                }
            }
        }
    }

    /**
     * Sends AUTH on a new connection; success moves the state to AUTH_SUCCESS and starts the
     * heartbeat.
     */
    private void sendAuth() {
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                Logger.debug(tag, "Auth success.");
                setState(WebSocketState.AUTH_SUCCESS);

                startHeartbeat();
            }

            @Override
            public void onError(String errorMsg) {
                // A rejected or timed-out auth goes through reconnect(), which acts only when the
                // socket is no longer open and no attempt is pending.
                reconnect();
                Logger.debug(tag, "Auth fail: " + errorMsg);
            }
        };

        send(Action.AUTH, buildAuthInfo(), callback);
    }

    /**
     * Default send: 10 second timeout, counted as the first attempt, with a newly generated seqId.
     */
    public void send(Action action, Object body, ResponseCallback callback) {
        sendWithTimeout(action, body, TIMEOUT, callback);
    }

    public void sendWithTimeout(Action action, Object body, long timeout, ResponseCallback callback) {
        sendWithReqCount(action, body, timeout, 1, callback);
    }

    /**
     * Entry point for resends, which pass the attempt number on so that retryRequest can tell when
     * to give up.
     */
    private <T> void sendWithReqCount(Action action, T body, long timeout, int reqCount, ResponseCallback callback) {
        sendRequest(action, body, timeout, reqCount, null, callback);
    }

    /**
     * Core send path behind every public send and behind the ping and message acks. A non-empty
     * sessionId replaces the generated seqId. The network and auth checks come first, and either
     * failure calls callback.onError directly on the caller's thread instead of through the main
     * handler.
     */
    private <T> void sendRequest(Action action, T body, final long timeout, final int reqCount, String sessionId, final ResponseCallback callback) {
        // With a null callback this check is skipped and the send goes ahead.
        if (!AppUtils.isNetworkConnected() && callback != null) {
            callback.onError("网络未连接~");
            return;
        }

        // Before AUTH_SUCCESS, including the null state before any connect, only the AUTH action
        // gets through.
        if (!WebSocketState.AUTH_SUCCESS.equals(getState()) && !Action.AUTH.equals(action)) {
            if (callback != null) {
                callback.onError("认证失败~");
            }
            return;
        }

        // Generated ids count up from the uptime at construction, for example 123456 and then
        // 123457, so no two requests from this instance share an id.
        String seqId = TextUtils.isEmpty(sessionId) ? String.valueOf(sequence.getAndIncrement()) : sessionId;
        Request request = new Request.Builder<>()
                .type(action.getType())
                .action(action.getAction())
                .seqId(seqId)
                .reqCount(reqCount)
                .body(body)
                .needResponse(action.isNeedResponse())
                .build();

        // 只有需要返回的 才加入队列
        if (action.isNeedResponse()) {
            // 创建处理后续信息的Handler
            MessageListener listener = new MessageListener() {
                @Override
                public void onReceive(Object body) {
                    handler.obtainMessage(1, new CallbackPair(callback, body))
                            .sendToTarget();
                }

                @Override
                public void dispatch(Request originRequest, Action action) {
                    retryRequest(originRequest, action, timeout, callback);
                }
            };

            // The timeout and the map entry use the same seqId, and whichever of reply or timeout
            // removes the entry first handles it.
            ScheduledFuture future = scheduleTimeout(request.getSeqId(), timeout);
            // Actions that need no response are not stored, so after a successful send their
            // callback is never called.
            callbacks.put(request.getSeqId(), new PendingRequest(listener, future, action, request));
        }

        if (gson == null) {
            gson = new Gson();
        }

        String json = gson.toJson(request);
        webSocket.sendText(json);
        Logger.debug(tag, "Send json to server: " + json);
    }


    /**
     * Runs on the scheduler thread when a request times out. reqCount is the number of sends so
     * far: 1 or 2 leads to a resend, 3 gives up. Trace with the 10 second default: sends at 0, 10
     * and 20 seconds, then the error at 30.
     */
    private void retryRequest(Request originRequest, Action action, long timeout, ResponseCallback callback) {
        int reqCount = originRequest.getReqCount();
        if (reqCount >= 3) {
            // 排除auth命令
            if (!Action.AUTH.equals(action) || !WebSocketState.AUTH_SUCCESS.equals(getState())) {
                // After three timeouts the connection is closed and reopened, unless an AUTH timed
                // out while auth had already succeeded. The close is marked manual, so
                // onDisconnected adds no second reconnect.
                disconnect("4997");
                reconnect();
                // Only the stored request's counter is reset; that request is not sent again after
                // this point.
                originRequest.setReqCount(1);
                Logger.debug(tag, "Time out 3 times, reconnect it.");
            }
            // The caller gets the timeout error once, on the main thread, whether or not the
            // connection was reset.
            handler.obtainMessage(2, new CallbackPair(callback, "请求超时~"))
                    .sendToTarget();
        } else {
            Logger.debug(tag, String.format("(action: %s)发起第%d次请求...", action.getAction(), reqCount + 1));
            // The resend goes through sendRequest again with no sessionId, so it gets a new seqId
            // and repeats the network and auth checks. A late reply to the old id is then ignored,
            // and retried pings or acks no longer carry the server's seqId.
            sendWithReqCount(action, originRequest.getBody(), timeout, reqCount + 1, callback);
        }
    }

    /**
     * If the timeout task finds no entry, the reply arrived first and nothing happens.
     */
    private ScheduledFuture scheduleTimeout(final String seqId, long timeout) {
        ScheduledFuture future = scheduler.schedule(() -> {
            PendingRequest pending = callbacks.remove(seqId);
            if (pending != null) {
                pending.getHandler().dispatch(pending.getRequest(), pending.getAction());
            }
        }, timeout, TimeUnit.MILLISECONDS);
        return future;
    }

    /**
     * Schedules one new connect 15 seconds later. It returns early when there is no network (also
     * zeroing reconnectCount), when no socket exists yet, when the socket is open, or when an
     * attempt is already pending, so several drop and error callbacks yield a single attempt.
     */
    public void reconnect() {
        if (!AppUtils.isNetworkConnected()) {
            reconnectCount = 0;
            Logger.debug(tag, "Network not available, cannot reconnect WebSocket.");
            return;
        }

        if (webSocket == null || webSocket.isOpen() || getState() == WebSocketState.CONNECTING) {
            Logger.debug(tag, "Cannot reconnect WebSocket, because not login or the WebSocket already connect.");
            return;
        }

        reconnectCount++;
        // CONNECTING is set now rather than when the task runs, so calls during the 15 second wait
        // return early.
        setState(WebSocketState.CONNECTING);

        // Heartbeats stay off while reconnecting and restart only when the next auth succeeds.
        stopHeartbeat();
        Logger.debug(tag, "Reconnect WebSocket.");
        handler.postDelayed(connectTask, CONNECTED_INTERVAL);
    }

    /**
     * Closes the socket, sending payload as the close reason; does nothing unless the socket is
     * open.
     */
    public void disconnect(String payload) {
        if (webSocket != null && webSocket.isOpen()) {
            stopHeartbeat();
            webSocket.disconnect(payload);
            // Setting this flag makes the disconnect callback skip its automatic reconnect. It
            // stays set until connect() or the reconnect task creates a new socket.
            closedManually = true;
            Logger.info(tag, "Disconnect WebSocket. Reason -> " + payload);
        }
    }

    private void resetReconnectCount() {
        reconnectCount = 0;
        handler.removeCallbacks(connectTask);
    }

    /**
     * The first beat goes out 30 seconds after auth, not immediately.
     */
    private void startHeartbeat() {
        handler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL);
    }

    /**
     * Also clears the failure count, so a new connection starts counting from zero.
     */
    private void stopHeartbeat() {
        heartbeatFailures = 0;
        handler.removeCallbacks(heartbeatTask);
    }

    private void setState(WebSocketState state) {
        this.state = state;
    }

    public WebSocketState getState() {
        return state;
    }

    /**
     * Builds the AUTH body from the stored login data, which must be present along with its token
     * data. The device token saved under KEY_DEVICE_TOKE is used when non-empty; otherwise the
     * application's push token is used.
     */
    private AuthInfo buildAuthInfo() {
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        String uid = loginData.uid;
        String token = loginData.token_data.token;
        String suid = loginData.suid;
        String version = AppUtils.getVersionName(BaseApplication.getAppContext());
        String androidId = AppUtils.getAndroidId(BaseApplication.getInstance().getApplicationContext());
        String saveDeviceToken = PreferenceHelper.getInstance().getStringOrEmpty("KEY_DEVICE_TOKE");
        String deviceToken = TextUtils.isEmpty(saveDeviceToken) ? BaseApplication.getInstance().getPushToken() : saveDeviceToken;
        return new AuthInfo(uid, token, "", suid, version, 2, androidId,
                deviceToken);
    }

    /**
     * Only the first item's order id goes into the acknowledgement; with no items the result is
     * null.
     */
    private OrderData extractOrderData(List<MessageBean.MessageData> messageDataList) {
        if (messageDataList == null || messageDataList.isEmpty()) {
            return null;
        }
        // 获取到多个的时候，取第一个
        return createOrderData(messageDataList.get(0).getOrder_id());
    }

    private OrderData createOrderData(String order_id) {
        return new OrderData(order_id);
    }
}
