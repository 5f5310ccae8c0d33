/*
 * Locates the device with the Baidu location SDK, marks the spot on a Baidu map and lets the user
 * save the resolved area plus a typed street address as the shop address. initViews sets up the
 * map and starts a LocationClient whose listener passes each GPS or network fix to showLocation.
 * showLocation fills the address text, records resolvedAddress and centres the map on the fix. The
 * location button reruns startLocation once permission is granted, and the save action posts to
 * /cater/editshopinfo only after a fix has produced resolvedAddress.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.utils.NetworkUtils;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapLocationActivity extends BaseTitleActivity {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.location_iv)
    ImageView locationIv;
    @BindView(R.id.location_tv)
    TextView locationTv;
    @BindView(R.id.input_address_et)
    EditText inputAddressEt;

    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Comma-joined country, province, city and district from the latest fix; null until the first
     * GPS or network fix, which blocks saving.
     */
    private StringBuffer resolvedAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_location;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.text_address_setting);
        showActionButtons(new int[]{R.string.text_save}, false);
        locationIv.setOnClickListener(this);
        initMap();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.location_iv:
                // Request code 103 is matched in onPermissionGranted, which restarts locating.
                requestPermission(103, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
                break;

            case R.id.save_tv:
                // The saved address is the located text followed by whatever the user typed.
                String detailAddress = locationTv.getText().toString() + inputAddressEt.getText().toString();
                if (TextUtils.isEmpty(detailAddress)) {
                    toast.showToast("请填写店铺地址");
                } else if (resolvedAddress == null) {
                    toast.showToast("正在定位中，请稍等...");
                } else if (TextUtils.isEmpty(resolvedAddress.toString())) {
                    toast.showToast("正在定位中，请稍等...");
                } else {
                    saveShopInfo(resolvedAddress.toString(), detailAddress);
                }
                break;
        }
    }

    private void initMap() {
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        baiduMap.showMapPoi(false);
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setBuildingsEnabled(false);

        Bitmap pointBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_position);
        // The my-location layer draws the icon_position bitmap in NORMAL mode instead of the
        // default marker.
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true,
                BitmapDescriptorFactory.fromBitmap(pointBitmap)));

        startLocation();
    }

    private void startLocation() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            toast.showToast("请检查网络");
            return;
        }
        // An earlier client is unregistered and stopped first, so repeated taps on the location
        // button do not leave several clients reporting to the same listener.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationOption = new LocationClientOption();
        locationOption.setLocationMode(LocationClientOption
                .LocationMode.Device_Sensors);
        // bd09ll asks for Baidu's own coordinate system, which the Baidu map draws directly;
        // setIsNeedAddress makes each fix carry the country, city and district used in
        // showLocation.
        locationOption.setCoorType("bd09ll");
        locationOption.setIsNeedAddress(true);
        //可选，设置是否使用gps
        locationOption.setOpenGps(true);
        locationOption.setIgnoreKillProcess(false);
        locationClient.setLocOption(locationOption);
        locationClient.start();
    }

    private void showLocation(BDLocation location) {
        StringBuffer sb = new StringBuffer();
        // The display text joins the address parts with no separator and appends the building name
        // when one is known.
        sb.append(location.getCountry() + location.getProvince() + location.getCity() + location.getDistrict());
        if (!TextUtils.isEmpty(location.getBuildingName())) {
            sb.append(location.getBuildingName());
        }

        resolvedAddress = new StringBuffer();
        resolvedAddress.append(location.getCountry() + "," + location.getProvince() +
                "," + location.getCity() + "," + location.getDistrict());

        locationTv.setText(sb);

        // Zeroing the radius makes updateMapLocation set both accuracy and direction to 0.
        location.setRadius(0);

        TextView textView = new TextView(getApplicationContext());
        textView.setPadding(0, 0, 0, ScreenUtils.dp2px(8));
        textView.setText(R.string.text_im_here);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.color_36383A));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setBackgroundResource(R.drawable.icon_map_text_bg);
        LatLng venueLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The info window shows the text_im_here label at the fix, placed with a vertical offset
        // of dp2px(-30).
        InfoWindow mInfoWindow = new InfoWindow(textView, venueLatLng, ScreenUtils.dp2px(-30));
        baiduMap.showInfoWindow(mInfoWindow);

        updateMapLocation(baiduMap, location, true);
    }

    @Override
    protected void onPermissionGranted(int requestCode, List<String> perms) {
        if (requestCode == 103) {
            startLocation();
        }
    }

    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Fixes after destroy are ignored, since onDestroy has already released the map view
            // they would update.
            if (bdLocation == null) return;
            if (destroyed) return;
            // Only GPS and network fixes update the map; the other handled types show a toast, and
            // any remaining type is ignored.
            switch (bdLocation.getLocType()) {
                case BDLocation.TypeGpsLocation:
                case BDLocation.TypeNetWorkLocation:
                    showLocation(bdLocation);
                    break;
                case BDLocation.TypeNetWorkException:
                case BDLocation.TypeCriteriaException:
                    toast.showToast("网络异常，请检查网络，并重新定位");
                    break;
                case 167:
                    toast.showToast("请检查是否禁用获取位置信息权限，尝试重新请求定位");
                    break;
            }
        }
    };

    public void updateMapLocation(BaiduMap baiduMap, BDLocation mCurrentLocation, Boolean isMoveTo) {
        // Accuracy and direction both take the fix's radius, which showLocation has already set to
        // 0.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(mCurrentLocation.getRadius())
                .direction(mCurrentLocation.getRadius())
                .latitude(mCurrentLocation.getLatitude())
                .longitude(mCurrentLocation.getLongitude())
                .build();
        baiduMap.setMyLocationData(locData);

        if (isMoveTo) {
            LatLng myLocation = new LatLng(mCurrentLocation.getLatitude(), mCurrentLocation.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            // Zoom level 18 centres the map closely on the fix.
            builder.target(myLocation).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
    }

    @Override
    protected void onDestroy() {
        // The client is stopped and the map's location layer and overlays cleared before
        // mapView.onDestroy releases the map.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if(baiduMap != null){
            baiduMap.setMyLocationEnabled(false);
            baiduMap.clear();
        }
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    private void saveShopInfo(String area, String detailAddress) {
        showLoading("保存中...", false);

        Map<String, Object> params = new HashMap<>();
        // Both values are URL-encoded with the platform default charset before being posted.
        params.put("area", URLEncoder.encode(area));
        params.put("address", URLEncoder.encode(detailAddress));

        ApiClient.getInstance().post("/cater/editshopinfo", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (destroyed) return;
                        dismissLoading();
                        // A response without a body only dismisses the loading view.
                        if (null == response || response.body() == null) return;
                        BaseBean baseBean = response.body();
                        toast.showToast(baseBean.msg);
                        // Success is judged by code 0, not by the result flag that
                        // ManagementCategoryActivity checks; the message is shown either way.
                        if (baseBean.code == 0) {
                            finish();
                        }
                    }
                });
    }
}
