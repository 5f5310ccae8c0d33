/*
 * Reports a user's location to the server while a delivery is in progress. Each start command
 * replaces a Timer that ticks at once and then every two minutes. A tick reads the current login:
 * merchants, and users whose auth list holds an entry with id 27, go on to a server check of
 * sending status, while a missing login, empty sid or no matching auth cancels the timer until the
 * service is started again. A true check result starts a single Baidu location request, and its
 * listener stores the fix in lastLocation and posts the latitude and longitude. onDestroy stops
 * both the timer and the location client.
 */
package com.cyvilor.cmfoodchain.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.utils.NetworkUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UploadAddressService extends Service {
    private Timer timer;
    private LocationClient locationClient;
    /**
     * Set only by the listener, just before uploadLocation reads it.
     */
    private BDLocation lastLocation;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Runs at once (delay 0), then every 120000 ms on the Timer's own background thread; a new
        // start replaces the timer of the one before.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        //每隔两分钟执行一次
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Login data is read on each tick, so a logout between ticks stops the polling at
                // the next tick.
                LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
                if (loginData == null || TextUtils.isEmpty(loginData.sid)) {
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                } else {
                    boolean isHasAuth = false;
                    // Merchants skip the auth check entirely.
                    if (loginData.merchant) {
                        checkSendingStatus();
                    } else {
                        List<LoginBean.LoginData.AuthData> auth = loginData.auth;
                        // A null or empty auth list counts as no match and stops the timer just as
                        // a missing entry does.
                        if (auth != null && auth.size() > 0) {
                            for (int i = 0; i < auth.size(); i++) {
                                if (auth.get(i).id == 27) {
                                    isHasAuth = true;
                                    break;
                                }
                            }

                            if (isHasAuth) {
                                checkSendingStatus();
                            } else {
                                if (timer != null) {
                                    timer.cancel();
                                    timer = null;
                                }
                            }
                        } else {
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        }
                    }
                }
            }
        }, 0, 2 * 60 * 1000);
        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The timer and the location client would otherwise outlive the service.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * Posts with no parameters; only a reply with a non-null body whose result is true starts a
     * location request, and every other reply leaves this tick without one.
     */
    private void checkSendingStatus() {
        //检测配送状态
        ApiClient.getInstance()
                .post("/cater/riderissending", null, this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() != null) {
                            if (response.body().result) {
                                startLocation();
                            }
                        }
                    }
                });
    }

    /**
     * Needs lastLocation to be non-null; it is called only from the listener right after the field
     * is set. The server reply is not acted on.
     */
    private void uploadLocation() {
        Map<String, Object> params = new HashMap<>();
        params.put("lat", lastLocation.getLatitude());
        params.put("lng", lastLocation.getLongitude());
        //上传配送位置
        ApiClient.getInstance()
                .post("/cater/updateriderlocation", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (response != null && response.body() == null) {

                        }
                    }
                });
    }

    /**
     * Only GPS and network fixes are stored and uploaded; criteria and network exceptions and
     * server errors show a long toast, and any other location type is ignored.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                switch (bdLocation.getLocType()) {
                    case BDLocation.TypeGpsLocation:
                    case BDLocation.TypeNetWorkLocation:
                        lastLocation = bdLocation;
                        uploadLocation();
                        break;
                    case BDLocation.TypeCriteriaException:
                    case BDLocation.TypeNetWorkException:
                        Toast.makeText(getApplicationContext(), "网络异常，请检查网络，并重新定位", Toast.LENGTH_LONG).show();
                        break;
                    case BDLocation.TypeServerError:
                        Toast.makeText(getApplicationContext(), "请检查是否禁用获取位置信息权限，尝试重新请求定位", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void startLocation() {
        // Without a connection the tick ends with a toast, and no location is taken until a later
        // tick finds the network up.
        if (!NetworkUtils.isNetworkConnected(this)) {//无网络
            Toast.makeText(getApplicationContext(), "请检查网络", Toast.LENGTH_LONG).show();
            return;
        }

        // The client is created once and reused; a running request is stopped before the new
        // options are applied.
        if (locationClient != null) {
            locationClient.stop();
        } else {
            locationClient = new LocationClient(this);
        }

        locationClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Coordinates are requested in gcj02, so the uploaded lat and lng are in that system.
        option.setCoorType("gcj02");
        option.setIsNeedAddress(false);
        option.setOpenGps(true);
        // A scan span of 0 asks for a single fix rather than periodic updates, so each positive
        // status check leads to at most one upload.
        option.setScanSpan(0);
        option.setIgnoreKillProcess(false);
        // The Wi-Fi cache timeout equals the two-minute poll interval.
        option.setWifiCacheTimeOut(2 * 60 * 1000);
        locationClient.setLocOption(option);
        locationClient.start();
    }
}
