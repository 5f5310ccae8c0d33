package com.cyvilor.cmfoodchain.utils.alert;

import android.os.Handler;
import android.os.Looper;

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

/**
 * Serial queue of YouPin (有品) status changes, socket messages of mold 7. Each one carries a suid
 * and its is_youpin flag, and is applied to the saved login data on the main thread, like the
 * shop mode changes of ShopChangeQueue.
 */
public class YouPinSyncQueue {

    private static YouPinSyncQueue instance;

    private Handler handler = new Handler(Looper.getMainLooper());
    //队列
    private LinkedList<MessageBean.MessageData> queue = new LinkedList<>();
    //正在执行
    private boolean playing;

    private YouPinSyncQueue() {
    }

    public static YouPinSyncQueue getInstance() {
        if (instance == null) {
            synchronized (YouPinSyncQueue.class) {
                if (instance == null) {
                    instance = new YouPinSyncQueue();
                }
            }
        }

        return instance;
    }

    /**
     * 添加多条消息
     *
     * @param items 多条消息
     */
    public void enqueueAll(List<MessageBean.MessageData> items) {
        if (items != null && !items.isEmpty()) {
            // Every change is kept, in arrival order; the last one for a shop wins.
            queue.addAll(items);

            handler.post(this::processQueue);
        }
    }

    /**
     * Drains the whole queue in one call, as ShopChangeQueue does. playing only blocks re-entry
     * meanwhile.
     */
    private synchronized void processQueue() {
        if (queue.isEmpty() || playing) {
            return;
        }

        playing = true;
        EventBus.getDefault().post(new FlagEvent(true));

        MessageBean.MessageData data = queue.pollFirst();
        if (data != null) {
            Logger.info("youPinSync", data.getSuid() + ": " + data.isIs_youpin());
            //查找当前app的注册信息
            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
            boolean changed = false;
            // The logged-in shop's own flag is kept both on the login data and on its shop_list
            // entry; any other shop of the account is updated in shop_list only.
            if (data.getSuid() != null && data.getSuid().equals(loginData.suid)
                    && loginData.is_youpin != data.isIs_youpin()) {
                loginData.is_youpin = data.isIs_youpin();
                changed = true;
            }
            ArrayList<LoginBean.LoginData.StoreData> shop_list = loginData.shop_list;
            if (shop_list != null) {
                for (LoginBean.LoginData.StoreData storeData : shop_list) {
                    if (storeData.suid != null && storeData.suid.equals(data.getSuid())) {
                        if (storeData.is_youpin != data.isIs_youpin()) {
                            storeData.is_youpin = data.isIs_youpin();
                            changed = true;
                        }
                        break;
                    }
                }
            }
            if (changed) {
                // Saved without its own notice; the ReportEvent below tells the screens.
                BaseApplication.getInstance().saveLoginData(loginData, false);
                EventBus.getDefault().post(new ReportEvent());
            }
        }

        playing = false;
        processQueue();
    }
}
