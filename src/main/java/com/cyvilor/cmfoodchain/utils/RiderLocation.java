package com.cyvilor.cmfoodchain.utils;

import android.content.Context;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the rider's position once a delivery starts (sendwaimaiorder): the take-out list
 * (WaitDeliveredFragment) and the order's detail (TakeOutOrderDetailActivity) start the location
 * here when the location permission is granted, and stop it when their screen goes.
 */
public class RiderLocation {

    private Context context;
    private BDLocation lastLocation;
    private LocationClient locationClient;
    /**
     * Only types 61 and 161 store the fix and send it to the server. 62, 63 and 167 only show the
     * toast, and any other type is ignored.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                switch (bdLocation.getLocType()) {
                    //GPS 定位结果
                    case 61:
                        //网络定位结果
                    case 161:
                        lastLocation = bdLocation;
                        updateRiderLocation();
                        break;
                    case 62:
                    case 63:
                        Toast.makeText(context, "网络异常，请检查网络，并重新定位", Toast.LENGTH_LONG).show();
                        break;
                    case 167:
                        Toast.makeText(context, "请检查是否禁用获取位置信息权限，尝试重新请求定位", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }
    };

    private void updateRiderLocation() {
        // lastLocation is set just before this call in the listener, so it is not null here. The
        // response is not used.
        Map<String, Object> params = new HashMap<>();
        params.put("lat", lastLocation.getLatitude());
        params.put("lng", lastLocation.getLongitude());
        ApiClient.getInstance().post("/cater/updateriderlocation", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (response == null || response.body() == null) return;
            }
        });
    }

    public void start(Context context) {
        this.context = context;
        // Without a network no client is created, and only the toast is shown.
        if (!NetworkUtils.isNetworkConnected(context)) {
            Toast.makeText(context, "请检查网络", Toast.LENGTH_LONG).show();
            return;
        }

        // Each call builds a new client. The field keeps only the latest one.
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(locationListener); //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setIgnoreKillProcess(false);

        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * Stops location updates once the screen is gone.
     */
    public void stop() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }
}
