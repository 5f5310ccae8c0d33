/*
 * Applies store mode changes, one queued item at a time, to the logged-in session data. Items
 * arrive through addShopChange, enqueue or enqueueAll and are processed by processQueue, which is
 * posted to the main thread. When an item's suid matches the login suid and the stored mode is
 * empty or different, the new mode is written into the login data and into the matching shop-list
 * entry, and the data is saved. Each processed item is removed from the queue, and processing
 * repeats until the queue is empty.
 */
package com.cyvilor.cmfoodchain.utils.alert;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.event.FlagEvent;
import com.cyvilor.cmfoodchain.event.ReportEvent;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.socket.bean.MessageBean;
import com.cyvilor.cmfoodchain.utils.Logger;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopChangeQueue {

    /**
     * volatile, so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ShopChangeQueue instance;

    /**
     * Handler on the main looper; processing is posted through it so the queue is handled on the
     * main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    //队列
    private LinkedList<MessageBean.MessageData> queue = new LinkedList<>();
    //正在执行
    private boolean playing;

    private ShopChangeQueue() {
    }

    public static ShopChangeQueue getInstance() {
        if (instance == null) {
            synchronized (ShopChangeQueue.class) {
                if (instance == null) {
                    instance = new ShopChangeQueue();
                }
            }
        }

        return instance;
    }

    /**
     * 添加消息
     *
     * @param suid 唯一id
     * @param mode 新的模式
     */
    public void addShopChange(String suid, String mode) {
        enqueue(new MessageBean.MessageData(suid, mode, true));
    }

    /**
     * 添加一条消息
     *
     * @param item 消息
     */
    public void enqueue(MessageBean.MessageData item) {
        if (item != null) {
            addToQueue(item);
            // If an item is already being processed, processQueue returns and the new item is
            // handled by the current run's recursion.
            handler.post(this::processQueue);
        }
    }

    /**
     * 添加多条消息
     *
     * @param items 多条消息
     */
    public void enqueueAll(List<MessageBean.MessageData> items) {
        if (items != null && !items.isEmpty()) {
            for (MessageBean.MessageData item : items) {
                // Null items are skipped one by one; the rest of the batch is still queued.
                if (item != null) {
                    addToQueue(item);
                }
            }

            handler.post(this::processQueue);
        }
    }

    private void addToQueue(MessageBean.MessageData item) {
        // Every item is kept, including duplicates; there is no order-id check here.
        queue.add(item);
    }

    private synchronized void processQueue() {
        // An empty queue or a run already in progress stops here.
        if (queue.isEmpty() || playing) {
            return;
        }

        playing = true;
        EventBus.getDefault().post(new FlagEvent(true));

        // The item is peeked and removed only after it has been handled, on either branch.
        MessageBean.MessageData data = queue.peekFirst();
        Logger.info("shopChange", data.getModel());
        if (data != null) {
            //查找当前app的注册信息
            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
            String model = loginData.model;
            // Only changes for the logged-in store update anything; items for other stores are
            // simply dropped.
            if (loginData.suid.equals(data.getSuid())) {
                String model1 = data.getModel();
                // An empty current mode always takes the incoming mode.
                if (TextUtils.isEmpty(model)) {
                    //哪个店铺没有模式
                    loginData.model = model1;
                    ArrayList<LoginBean.LoginData.StoreData> shop_list = loginData.shop_list;
                    if (shop_list != null && shop_list.size() > 0) {
                        // Only the first shop entry whose suid matches is updated; the loop stops
                        // there.
                        for (int i = 0; i < shop_list.size(); i++) {
                            LoginBean.LoginData.StoreData storeData = shop_list.get(i);
                            if (storeData.suid.equals(loginData.suid)) {
                                storeData.model = model1;
                                break;
                            }
                        }
                    }
                    BaseApplication.getInstance().saveLoginData(loginData, false);
                } else if (!model1.equals(model)) {
                    loginData.model = model1;
                    ArrayList<LoginBean.LoginData.StoreData> shop_list = loginData.shop_list;
                    if (shop_list != null && shop_list.size() > 0) {
                        for (int i = 0; i < shop_list.size(); i++) {
                            LoginBean.LoginData.StoreData storeData = shop_list.get(i);
                            if (storeData.suid.equals(loginData.suid)) {
                                storeData.model = model1;
                                break;
                            }
                        }
                    }
                    BaseApplication.getInstance().saveLoginData(loginData, false);
                }

                // Posted for every item of the current store, whether or not the mode changed.
                EventBus.getDefault().post(new ReportEvent());
                queue.pollFirst();
                playing = false;
                // Recursion handles the remaining items in the same call; each step removes one
                // item, so the recursion ends when the queue is empty.
                processQueue();
            } else {
                queue.pollFirst();
                playing = false;
                processQueue();
            }
        }
    }
}
