/*
 * Holds process-wide state and sets up the app's SDKs at startup. onCreate stores the singleton
 * and context, then loads the server address list into the static serviceAddresses. It then starts
 * speech, map and analytics and builds the shared OkHttp client that OkGo also uses. Login data is
 * cached in memory and mirrored as JSON in preferences. selectShop rewrites the cached data from a
 * chosen store, and saveLoginData persists it and posts events. Push registration keeps a token
 * and uploads it only when it differs from the last uploaded one, while logout tears down
 * activities, socket, push, the foreground service and login data.
 */
package com.cyvilor.cmfoodchain.base;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.event.ChoiceShopEvent;
import com.cyvilor.cmfoodchain.event.ReportEvent;
import com.cyvilor.cmfoodchain.home.bean.StoreBean;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.service.ForegroundService;
import com.cyvilor.cmfoodchain.socket.WebSocketManager;
import com.cyvilor.cmfoodchain.socket.bean.ServiceAddressBean;
import com.cyvilor.cmfoodchain.utils.AppConstants;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.cyvilor.cmfoodchain.utils.alert.SpeechManager;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechUtility;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.Response;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * APP 程序入口
 */
public class BaseApplication extends MultiDexApplication {

    /**
     * 实例对象
     */
    private static BaseApplication instance;

    /**
     * Set from getApplicationContext in onCreate, so it is null until onCreate has run.
     */
    private static Context appContext;

    /**
     * HTTP请求客户端
     */
    private OkHttpClient okHttpClient;

    /**
     * 登录数据
     */
    private LoginBean.LoginData loginData;

    /**
     * 添加的activity集合，以便统一finish
     */
    private List<BaseActivity> activities;

    /**
     * Null means no usable token. initPush seeds it from the cached config, a successful
     * registration overwrites it, and a successful unregistration clears it.
     */
    private String pushToken;

    public String getPushToken() {
        return pushToken;
    }

    /**
     * Reads the cached token first, so getPushToken has a value before the asynchronous
     * registration callback arrives.
     */
    public void initPush() {
        XGPushConfig.enableDebug(this, false);
        String token = XGPushConfig.getToken(this);
        XGPushConfig.setMiPushAppId(this, "YOUR_MIPUSH_APP_ID");
        XGPushConfig.setMiPushAppKey(this, "YOUR_MIPUSH_APP_KEY");
        XGPushConfig.enableOtherPush(this, true);
        Logger.info("MessageReceiver", "Get push token: " + token);

        // A token of "0" or an empty token counts as none. For example, if getToken returns "0",
        // pushToken stays null until onSuccess supplies a real token.
        this.pushToken = "0".equals(token) || TextUtils.isEmpty(token) ? null : token;

        XGPushManager.registerPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // The token must be stored before uploadDeviceToken runs, because the upload reads
                // it back through getPushToken.
                pushToken = (String) data;
                uploadDeviceToken();
                Logger.info("MessageReceiver", "Register push config success. Token: " + data + ",sendBroadcast after");
                Logger.info("MessageReceiver", "Register push config success. Token: " + data + ", Flag: " + flag);
            }

            // On failure, pushToken keeps whatever value was taken from the cached config.
            @Override
            public void onFail(Object data, int errCode, String msg) {

            }
        });
    }

    public void unregisterPush() {
        XGPushManager.unregisterPush(this, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // Only the in-memory token is cleared. The last uploaded token stays in
                // preferences, so registering again with the same token skips the upload.
                pushToken = null;
                Logger.info("MessageReceiver", "unRegister push config success. Token: " + data + ", Flag: " + flag);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {

            }
        });
    }

    /**
     * 上传设备Token
     */
    private void uploadDeviceToken() {
        // Holds the last token the server accepted, and is compared against the current one to
        // avoid duplicate uploads.
        final String deviceToken = PreferenceHelper.getInstance().getStringOrEmpty("KEY_DEVICE_TOKE");
        Logger.warn("MessageReceiver", "Upload device toke, local token: " + deviceToken + ", register token: " + getPushToken());
        // Returns early only when a saved token exists and equals the current one. For example,
        // saved "abc" and current "abc" returns, while a null current token does not match and is
        // still posted.
        if (!TextUtils.isEmpty(deviceToken) && deviceToken.equals(getPushToken())) {
            //已经上传过的token和本次的相同，无需再次上传
            return;
        }
        //上传token相关代码
        String url = "/cater/devicetoken";
        Map<String, Object> params = new HashMap<>();
        params.put("device_token", getPushToken());
        ApiClient.getInstance().post(url, params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                BaseBean baseBean = response.body();
                // Only a body with result true counts as success. Otherwise the preference is left
                // unchanged, so the next call uploads again.
                if (baseBean != null && baseBean.result == true) {
                    //保存本次token，用于下次判断是否和本次相同
                    String registeToken = getPushToken();
                    // The token is read again when the response arrives, and only a non-empty
                    // value other than "0" is saved and announced by broadcast.
                    if (!TextUtils.isEmpty(registeToken) && !"0".equals(registeToken)) {
                        PreferenceHelper.getInstance().putString("KEY_DEVICE_TOKE", registeToken);
                        sendBroadcast(new Intent("com.cyvilor.cmfoodchain.getpushtoken"));
                    }
                    Logger.warn("MessageReceiver", "Upload push token success.");
                }
            }
        });
    }

    /**
     * 服务器地址list
     */
    public static ArrayList<ServiceAddressBean> serviceAddresses = new ArrayList<>();

    /**
     * Parses a JSON array of objects, each with a domain string and an int port. When nothing is
     * saved, a built-in two-entry list is used. Entries are appended to the static list, so a
     * second call would add duplicates. A malformed entry stops the loop, but the entries parsed
     * before it stay in the list.
     */
    private static void loadServiceAddresses() {
        //读取本地保存的服务器地址，没有就使用默认地址
        String apiservice = PreferenceHelper.getInstance().getString("api_serviceaddress", "[{\"domain\":\"https://api1.example:\",\"port\":8443},{\"domain\":\"https://api2.example:\",\"port\":8443}]");
        try {
            JSONArray array = new JSONArray(apiservice);
            for (int i = 0; i < array.length(); i++) {
                ServiceAddressBean bean = new ServiceAddressBean();
                bean.setDomain(array.getJSONObject(i).getString("domain"));
                bean.setPort(array.getJSONObject(i).getInt("port"));
                serviceAddresses.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.warn("initHttpAPIService", "Can not init api service addresses");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();

        // Runs early in onCreate, so the address list is filled before the HTTP client and later
        // code are set up.
        loadServiceAddresses();

        //初始化讯飞语音播报
        SpeechUtility.createUtility(appContext, "appid=" + getString(R.string.speech_app_id));
        // Runs after createUtility has registered the app id with the speech SDK.
        SpeechManager.getInstance().init(this);

        SDKInitializer.initialize(getApplicationContext());

        //初始化网络请求框架
        initHttpClient();
        //初始化友盟
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", com.leon.channel.helper.ChannelReaderUtil.getChannel(getApplicationContext()), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    /**
     * Null until onCreate has assigned it.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    //蓝牙连接句柄
    public static BluetoothSocket bluetoothSocket;

    /**
     * 初始化okGo
     * 添加拦截器
     * 设置超时时间
     */
    private void initHttpClient() {
        // Builds the single client shared by the app. The logging interceptor is set to NONE, so
        // it prints nothing.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor("OkGo");
        httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.NONE);
        httpLoggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(httpLoggingInterceptor);

        // Read, write and connect timeouts are each 30000 ms, that is 30 seconds.
        builder.readTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(30000L, TimeUnit.MILLISECONDS);

        okHttpClient = builder.build();
        // OkGo is handed the same instance that getOkHttpClient returns, so both use one
        // connection pool and one configuration.
        OkGo.getInstance().setOkHttpClient(okHttpClient);
    }

    /**
     * 将正在展示的活动页面加入activities,以便统一finish
     *
     * @param activity 活动页面
     */
    public void addActivity(BaseActivity activity) {
        // Created lazily, and created again after finishActivities has reset it to null.
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        // Removing an activity that is not tracked does nothing.
        if (activities != null && activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    /**
     * 退出前将展示的所有activity都finish掉（登录页除外）
     */
    public void finishActivities() {
        if (activities != null && !activities.isEmpty()) {
            for (BaseActivity activity : activities) {
                // LoginActivity instances are not finished, but they are still dropped from
                // tracking when the list is reset below.
                if (!(activity instanceof LoginActivity)) {
                    activity.finish();
                }
            }
            // Resetting the whole list, instead of removing entries inside the loop, avoids
            // changing the list while it is being iterated.
            activities = null;
        }
    }

    public void closeAllActivities() {
        finishActivities();
    }

    /**
     * 保存登录数据到本地
     */
    public void saveLoginData(LoginBean.LoginData data, boolean needNotify) {
        // Null data is ignored entirely: nothing is cached, nothing is saved and no event is
        // posted.
        if (data != null) {
            loginData = data;
            String loginDataStr = new Gson().toJson(loginData);
            PreferenceHelper.getInstance().putString(AppConstants.LOGIN_DATA_KEY, loginDataStr);
            if (needNotify) {
                // ReportEvent is posted only when needNotify is true, and only after the JSON has
                // been written.
                EventBus.getDefault().post(new ReportEvent());
            }
        }
    }

    /**
     * 获取登录信息
     */
    public LoginBean.LoginData getLoginData() {
        // The in-memory copy wins. Otherwise it is loaded once from preferences, and an empty
        // stored string produces a fresh empty LoginData instead of null.
        if (loginData != null) {
            return loginData;
        }
        String loginDataStr = PreferenceHelper.getInstance().getStringOrEmpty(AppConstants.LOGIN_DATA_KEY);
        if (TextUtils.isEmpty(loginDataStr)) {
            loginData = new LoginBean.LoginData();
        } else {
            loginData = new Gson().fromJson(loginDataStr, LoginBean.LoginData.class);
        }

        return loginData;
    }

    /**
     * 多门店时选择了某个门店，需要将该门店的数据记录下来
     */
    public void selectShop(Object object) {
        // A null selection changes nothing and posts no events.
        if (object == null) {
            return;
        }
        // The cached LoginData is changed in place, so any holder of the object returned by
        // getLoginData sees the new store.
        LoginBean.LoginData loginData = getLoginData();
        // Two store types are accepted. Any other type copies no fields, but the shop list is
        // still re-marked and both events are still posted.
        if (object instanceof LoginBean.LoginData.StoreData) {
            LoginBean.LoginData.StoreData governmentBean = (LoginBean.LoginData.StoreData) object;
            loginData.uid = governmentBean.uid;
            loginData.suid = governmentBean.suid;
            loginData.logo_img = governmentBean.logo_img;
            loginData.shop_name = governmentBean.shop_name;
            loginData.level2_pass = governmentBean.level2_pass;
            loginData.model = governmentBean.model;
            loginData.is_youpin = governmentBean.is_youpin;
        } else if (object instanceof StoreBean.StoreBeanData) {
            StoreBean.StoreBeanData governmentBean = (StoreBean.StoreBeanData) object;
            loginData.uid = governmentBean.getUid();
            loginData.suid = governmentBean.getSuid();
            loginData.logo_img = governmentBean.getLogo_img();
            loginData.shop_name = governmentBean.getShop_name();
            loginData.level2_pass = governmentBean.getLevel2_pass();
            loginData.model = governmentBean.getModel();
            loginData.is_youpin = governmentBean.isIs_youpin();
        }
        //选择门店，设置状态
        ArrayList<LoginBean.LoginData.StoreData> shop_listBeans = loginData.shop_list;
        // Clears every entry's selector, then sets it only where suid equals the selected suid.
        // For example, with suid "s2" only the "s2" entry ends up true.
        if (shop_listBeans != null && shop_listBeans.size() > 0) {
            for (int i = 0; i < shop_listBeans.size(); i++) {
                LoginBean.LoginData.StoreData shop_listBean = shop_listBeans.get(i);
                shop_listBean.selector = false;
                if (shop_listBean.suid.equals(loginData.suid)) {
                    shop_listBean.selector = true;
                }
            }
        }
        //发送切换门店的通知，还需要将新的登录数据保存在本地
        EventBus.getDefault().post(new ChoiceShopEvent(true));
        // Saving with notify posts ReportEvent after ChoiceShopEvent has already been posted.
        saveLoginData(loginData, true);
    }

    /**
     * Tracked activities are finished first. The socket, push binding and foreground service are
     * stopped next, and saved login data is cleared last.
     */
    public void logout() {
        finishActivities();
        //主动断开socket连接
        WebSocketManager.getInstance().disconnect("login out");
        //取消绑定的推送token
        unregisterPush();
        //结束前台服务
        Intent intent = new Intent(this, ForegroundService.class);
        BaseApplication.this.stopService(intent);
        //清空账户信息
        PreferenceHelper.getInstance().putString(AppConstants.LOGIN_DATA_KEY, "");
        // Resetting the cache makes the next getLoginData read the now-empty preference and return
        // an empty LoginData.
        loginData = null;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before onCreate, so classes in secondary dex
        // files can load during startup.
        MultiDex.install(this);
    }

    /**
     * Updated from onLocationChanged in the listener below.
     */
    private Location lastLocation;

//监听器
private LocationListener locationListener =new LocationListener() {

        //位置发生改变后的调用
        @Override
        public void onLocationChanged(Location location) {
            // Stores the most recent fix, replacing the previous one.
            BaseApplication.this.lastLocation = location;
        }

        //provider的在可用、暂时不可用和无服务三个状态直接切换时触发此函数
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        //provider被enable时触发此函数，比如GPS被打开
        @Override
        public void onProviderEnabled(String provider) {

        }

        //provider被disable时触发此函数，比如GPS被关闭
        @Override
        public void onProviderDisabled(String provider) {

        }
    };
}
