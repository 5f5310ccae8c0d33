/*
 * Lists take-out orders fetched with status 3 in a pull-to-refresh list that pages by time: each
 * request after the first sends the createtime of the last loaded order as last_time. From each
 * row the user can open details, dispatch the order, or cancel it through a dialog, and a
 * successful dispatch or cancel reloads from the first page. A successful dispatch also requests
 * the location permission. Once it is granted, the fragment starts a location client whose fixes
 * are posted as the rider's position, and it starts an upload service. A NoticeEvent triggers a
 * full refresh.
 */
package com.cyvilor.cmfoodchain.shortorder.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.common.OnItemClickListener;
import com.cyvilor.cmfoodchain.event.NoticeEvent;
import com.cyvilor.cmfoodchain.service.UploadAddressService;
import com.cyvilor.cmfoodchain.shortorder.activity.TakeOutOrderDetailActivity;
import com.cyvilor.cmfoodchain.shortorder.adapter.TakeOutOrderAdapter;
import com.cyvilor.cmfoodchain.shortorder.bean.TakeOutOrderBean;
import com.cyvilor.cmfoodchain.shortorder.dialog.CancelOrderDialog;
import com.cyvilor.cmfoodchain.utils.NetworkUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待配送
 */
public class WaitDeliveredFragment extends BaseFragment implements CancelOrderDialog.CancelOrderListener
        , PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    /**
     * Rows shown by the adapter; created once in initView and handed to the adapter, then only
     * cleared and appended in place.
     */
    private ArrayList<TakeOutOrderBean.TakeOutOrderData> orders;
    private TakeOutOrderAdapter adapter;
    /**
     * Paging cursor: null or empty means the next loadOrders fetches the first page; otherwise it
     * holds the createtime of the last loaded order.
     */
    private String lastTime;
    /**
     * Last dialog shown, kept so showCancelDialog can dismiss it before opening another.
     */
    private CancelOrderDialog cancelDialog;
    /**
     * Latest usable fix; it is set just before each updateRiderLocation call, which reads it.
     */
    private BDLocation lastLocation;
    /**
     * Replaced on each startLocation and stopped in onDestroyView.
     */
    private LocationClient locationClient;
    /**
     * Only result types 61 and 161 update lastLocation and post it; 62, 63 and 167 show a toast,
     * and any other type is ignored.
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
                        Toast.makeText(getContext(), "网络异常，请检查网络，并重新定位", Toast.LENGTH_LONG).show();
                        break;
                    case 167:
                        Toast.makeText(getContext(), "请检查是否禁用获取位置信息权限，尝试重新请求定位", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_take_out_order_list;
    }

    /**
     * Registers on start but unregisters only in onDestroyView; the isRegistered check prevents a
     * duplicate register when onStart runs again while still registered.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        recyclerView.setLinearLayout();
        recyclerView.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        // Adds a 5dp gap on all four sides of every item.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(getResources().getDimensionPixelSize(R.dimen.dp_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_5));
            }
        });

        initStatusView(recyclerView.getRecyclerView());

        orders = new ArrayList<>();
        adapter = new TakeOutOrderAdapter(getContext(), orders, 3);
        // Each handler takes the order at the clicked position and acts on its order_id: open
        // details, dispatch, or show the cancel dialog.
        adapter.setOnOrderOperateListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (orders != null && orders.size() > 0) {
                    Intent intent = new Intent(getActivity(), TakeOutOrderDetailActivity.class);
                    intent.putExtra("order_id", orders.get(position).order_id);
                    startActivity(intent);
                }
            }

            @Override
            public void onDispatchClick(int position) {
                if (orders != null && orders.size() > 0) {
                    dispatchOrder(orders.get(position).order_id);
                }
            }

            @Override
            public void onCancelClick(int position) {
                if (orders != null && orders.size() > 0) {
                    showCancelDialog(orders.get(position).order_id);
                }
            }
        });
        recyclerView.setOnPullLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Clears the list and the cursor so the request is treated as a first page, and shows the
     * refresh spinner while it runs.
     */
    @Override
    protected void lazyLoad() {
        orders.clear();
        lastTime = null;
        loadOrders();
        recyclerView.setRefreshing(true);
    }

    /**
     * Posts status 3 and only_self false, plus last_time when paging. On success with rows, a
     * first page replaces the list and a later page appends to it, then the cursor moves to the
     * last row's createtime. Example: the first call sends no last_time and gets 10 orders; the
     * next onLoadMore sends the tenth order's createtime.
     */
    private void loadOrders() {
        Map<String, Object> params = new HashMap<>();
        // Captured before the request so the callback applies the response as a first or later
        // page even if lastTime changes in the meantime.
        final boolean firstPage = TextUtils.isEmpty(lastTime);

        if (!TextUtils.isEmpty(lastTime)) {
            params.put("last_time", lastTime);
        }

        params.put("status", 3);
        params.put("only_self", false);
        ApiClient.getInstance().post("/cater/getwaimaiorderlist", params, this,
                new JsonCallback<TakeOutOrderBean>(TakeOutOrderBean.class) {
                    @Override
                    public void onSuccess(Response<TakeOutOrderBean> response) {
                        if (!destroyed) {
                            if (response == null || response.body() == null) return;
                            // Stops the refresh and load-more spinners before the outcome is
                            // applied.
                            recyclerView.setPullLoadMoreCompleted();
                            TakeOutOrderBean bean = response.body();
                            if (bean.result) {
                                ArrayList<TakeOutOrderBean.TakeOutOrderData> data = bean.data;
                                if (data != null && data.size() > 0) {
                                    if (firstPage) {
                                        orders.clear();
                                    }
                                    orders.addAll(data);
                                    lastTime = orders.get(orders.size() - 1).createtime;
                                    statusView.showContent();
                                    adapter.refresh();
                                } else {
                                    // An empty first page shows the empty state. An empty later
                                    // page means there are no more rows, so push-to-load-more is
                                    // turned off until onRefresh turns it back on.
                                    if (firstPage) {
                                        statusView.showEmpty();
                                    } else {
                                        recyclerView.setPushRefreshEnable(false);
                                        statusView.showContent();
                                    }
                                }
                            } else {
                                // A false result shows the server message and the error view,
                                // whose click retries loadOrders with the current cursor.
                                toastHelper.showToast(bean.msg);
                                statusView.showError();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<TakeOutOrderBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            recyclerView.setPullLoadMoreCompleted();
                        }
                    }
                });
    }

    /**
     * Retries with lastTime unchanged, so a failed later page is requested again instead of the
     * first page.
     */
    @Override
    public void onErrorViewClick(View view) {
        loadOrders();
    }

    /**
     * Turns load-more back on, since an empty later page may have turned it off, and resets the
     * cursor so the next response replaces the list.
     */
    @Override
    public void onRefresh() {
        recyclerView.setPushRefreshEnable(true);
        recyclerView.setRefreshing(true);
        lastTime = null;
        loadOrders();
    }

    @Override
    public void onLoadMore() {
        loadOrders();
    }

    /**
     * Sends the order for dispatch behind a loading dialog. On success it reloads from the first
     * page and asks for the location permission under request code 103, which onPermissionGranted
     * handles.
     */
    private void dispatchOrder(String orderId) {
        showLoading("接单中...", false);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        ApiClient.getInstance().post("/cater/sendwaimaiorder", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (!destroyed) {
                            if (response == null || response.body() == null) return;
                            dismissLoading();
                            BaseBean bean = response.body();
                            if (bean.result) {
                                lastTime = null;
                                loadOrders();
                                requestPermissions(103, com.yanzhenjie.permission.Permission.LOCATION);
                            } else {
                                toastHelper.showToast(bean.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            dismissLoading();
                        }
                    }
                });
    }

    /**
     * Cancels the order, URL-encoding the reason before it goes into the params; on success the
     * list reloads from the first page, otherwise the server message is shown.
     */
    private void cancelOrder(String orderId, String reason) {
        showLoading("取消中", false);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("cancel_reason", URLEncoder.encode(reason));
        ApiClient.getInstance().post("/cater/cancelwaimaiorder", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (!destroyed) {
                            dismissLoading();
                            if (response != null && response.body() != null) {
                                BaseBean bean = response.body();
                                if (bean.result) {
                                    lastTime = null;
                                    loadOrders();
                                } else {
                                    toastHelper.showToast(bean.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            dismissLoading();
                        }
                    }
                });
    }

    /**
     * Dismisses any dialog still showing, then shows a new one for orderId under the child
     * fragment manager; the chosen reason comes back through onCancelOrder.
     */
    private void showCancelDialog(String orderId) {
        if (cancelDialog != null)
            cancelDialog.dismissAllowingStateLoss();
        cancelDialog = CancelOrderDialog.newInstance(orderId);
        cancelDialog.setListener(this);
        if (cancelDialog.isAdded()) {
            cancelDialog.dismissAllowingStateLoss();
        } else {
            cancelDialog.show(getChildFragmentManager(), "mCancelOrderDialog");
        }
    }

    /**
     * Callback from CancelOrderDialog; passes the order id and reason straight to cancelOrder.
     */
    @Override
    public void onCancelOrder(String orderId, String cancelDesc) {
        cancelOrder(orderId, cancelDesc);
    }

    /**
     * Any non-null NoticeEvent reloads the list from the first page on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeOutEvent(NoticeEvent noticeEvent) {
        if (noticeEvent != null) {
            onRefresh();
        }
    }

    /**
     * Stops location updates along with unregistering, so fixes are not handled after the view is
     * gone.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.stop();
        }
        super.onDestroyView();
    }

    /**
     * Posts lastLocation's latitude and longitude; the response is not used beyond the null check.
     */
    private void updateRiderLocation() {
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

    private void startLocation() {
        // Without a network connection it only shows a toast and leaves any running client as it
        // is.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_LONG).show();
            return;
        }

        // Each call stops the previous client and builds a new one. The field keeps only the latest one.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        locationClient = new LocationClient(getContext());
        locationClient.registerLocationListener(locationListener); //注册监听函数

        // High-accuracy mode with GPS on and gcj02 coordinates, the coordinate type whose lat and
        // lng updateRiderLocation then sends.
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
     * Only request code 103, the one dispatchOrder uses, starts location and the upload service;
     * other codes reach only the base handler.
     */
    @Override
    protected void onPermissionGranted(int requestCode, List<String> granted) {
        super.onPermissionGranted(requestCode, granted);
        if (requestCode == 103) {
            startLocation();
            // Keeps sending the rider's position while the delivery lasts.
            getActivity().startService(new Intent(getActivity(), UploadAddressService.class));
        }
    }
}
