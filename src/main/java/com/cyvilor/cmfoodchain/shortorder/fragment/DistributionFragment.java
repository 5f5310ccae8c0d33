/*
 * Shows the paged list of take-out orders in the delivering state (status 4) and lets the rider
 * act on each one. initView wires the list, the adapter callbacks and the pull listeners.
 * loadOrders fetches a page keyed by lastTime, and after each non-empty page startCountdown
 * restarts a one-second Timer that counts down pending transfers. The Timer thread and the network
 * callbacks share orders under synchronized blocks, and the timer reaches the UI only through
 * handler messages. Every action request (cancel, confirm served, transfer, accept or reject,
 * cancel transfer) reloads the list from the first page when the server reports success.
 */
package com.cyvilor.cmfoodchain.shortorder.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.common.OnItemClickListener;
import com.cyvilor.cmfoodchain.event.NoticeEvent;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.shortorder.activity.TakeOutOrderDetailActivity;
import com.cyvilor.cmfoodchain.shortorder.adapter.TakeOutOrderAdapter;
import com.cyvilor.cmfoodchain.shortorder.bean.RiderBean;
import com.cyvilor.cmfoodchain.shortorder.bean.TakeOutOrderBean;
import com.cyvilor.cmfoodchain.shortorder.dialog.CancelOrderDialog;
import com.cyvilor.cmfoodchain.shortorder.dialog.ConfirmServedDialog;
import com.cyvilor.cmfoodchain.shortorder.dialog.SwitchNavigationDialog;
import com.cyvilor.cmfoodchain.shortorder.dialog.TransferOrderDialog;
import com.cyvilor.cmfoodchain.utils.MapNavigator;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 外卖配送中订单列表页
 */
public class DistributionFragment extends BaseFragment implements SwitchNavigationDialog.SwitchNavigationListener,
        CheckBox.OnCheckedChangeListener, CancelOrderDialog.CancelOrderListener, TransferOrderDialog.TransferListener,
        ConfirmServedDialog.ConfirmServedListener, PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    @BindView(R.id.cb_only_self)
    CheckBox cbOnlySelf;

    /**
     * Sent as only_self on every list request; it changes only when the user taps the checkbox.
     */
    private boolean onlySelf = false;            //只看自己的订单
    /**
     * Paging cursor. When it is null or empty, the next loadOrders fetches the first page and
     * replaces the list. Otherwise it is sent as last_time and the page is appended. Every full
     * reload sets it back to null first.
     */
    private String lastTime;                     //最后一个items的createtime

    /**
     * Taken from the PullLoadMoreRecyclerView after setLinearLayout, so the handler can find an
     * on-screen row by its adapter position.
     */
    private RecyclerView.LayoutManager layoutManager;
    private TakeOutOrderAdapter adapter;
    /**
     * Backing list of the adapter, also read by the Timer thread. Clearing and appending happen
     * inside synchronized(orders), so the timer loop never walks a list that is being changed.
     */
    private ArrayList<TakeOutOrderBean.TakeOutOrderData> orders;

    /**
     * Each dialog field keeps the last shown instance so that it can be dismissed before a new one
     * is shown.
     */
    private CancelOrderDialog cancelOrderDialog;        //取消外卖订单对话框
    private TransferOrderDialog transferOrderDialog;    //外卖订单转单对话框
    private SwitchNavigationDialog switchNavigationDialog;
    /**
     * Destination of the last navigate tap. onNavigateClick parses it, and onMapSelected reads it
     * later, once the user has picked a map app. It is reset to 0 when no map app is installed.
     */
    private double latitude, longitude;
    private ConfirmServedDialog confirmServedDialog;    //确认送达对话框
    /**
     * At most one timer runs at a time. startCountdown cancels the previous one, and an empty
     * first page or onDestroyView cancels it outright.
     */
    private Timer countdownTimer;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A pending transfer has run out of time, so the list is reloaded from the first
                // page to get the order's new server state.
                case 0:
                    //需要取消转单
                    lastTime = null;
                    loadOrders();
                    break;

                // arg1 is the index in orders, which is also the adapter position, and arg2 is the
                // seconds left, as set by startCountdown.
                case 1:
                    //变更等待接单的时间
                    int position = msg.arg1;
                    int seconds = msg.arg2;
                    if (layoutManager != null) {
                        // findViewByPosition returns null for rows that are not laid out, so
                        // off-screen positions are skipped.
                        LinearLayout itemView = (LinearLayout) layoutManager.findViewByPosition(position);
                        // Text is written only into rows whose root LinearLayout has exactly eight
                        // children. The TextView is reached by fixed child indexes: child 0, then
                        // its child 0, then its child 1. A layout change that moves this view
                        // breaks the casts.
                        if (itemView != null && itemView.getChildCount() == 8) {
                            RelativeLayout view = (RelativeLayout) itemView.getChildAt(0);
                            LinearLayout layout = (LinearLayout) view.getChildAt(0);
                            TextView leftTime = (TextView) layout.getChildAt(1);
                            // For example, seconds = 12 gives "12s " followed by the fixed
                            // message.
                            String text = String.format("%ds 若无反馈信息则自动取消转单", seconds);
                            leftTime.setText(text);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_take_out_order_list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard is needed because onStart runs each time the fragment starts again, while
        // unregistering happens only in onDestroyView. EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        cbOnlySelf.setVisibility(View.VISIBLE);
        cbOnlySelf.setOnCheckedChangeListener(this);
        // Must run before getLayoutManager, so that layoutManager holds the linear manager this
        // call installs.
        recyclerView.setLinearLayout();

        layoutManager = recyclerView.getLayoutManager();
        recyclerView.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // The first item gets no top gap. Every other item gets dp_5 on all four sides, so
                // two adjacent cards are separated by one card's bottom gap plus the next card's
                // top gap.
                if (position == 0) {
                    outRect.set(getResources().getDimensionPixelSize(R.dimen.dp_5), 0, getResources().getDimensionPixelSize(R.dimen.dp_5), getResources().getDimensionPixelSize(R.dimen.dp_5));
                } else {
                    outRect.set(getResources().getDimensionPixelSize(R.dimen.dp_5), getResources().getDimensionPixelSize(R.dimen.dp_5), getResources().getDimensionPixelSize(R.dimen.dp_5), getResources().getDimensionPixelSize(R.dimen.dp_5));
                }
            }
        });
        // statusView wraps the inner RecyclerView and switches between the content, empty and
        // error states that loadOrders selects.
        initStatusView(recyclerView.getRecyclerView());

        orders = new ArrayList<>();
        // The 4 matches the status value that loadOrders sends.
        adapter = new TakeOutOrderAdapter(getContext(), orders, 4);
        // Every callback indexes orders directly by the adapter position. The size check only
        // guards an empty list.
        adapter.setOnOrderOperateListener(new OnItemClickListener() {
            @Override
            public void onDetailClick(int position) {
                //查看外卖订单详情
                if (orders != null && orders.size() > 0) {
                    Intent intent = new Intent(getActivity(), TakeOutOrderDetailActivity.class);
                    intent.putExtra("order_id", orders.get(position).order_id);
                    startActivity(intent);
                }
            }

            @Override
            public void onConfirmServedClick(int position) {
                //确认送达
                if (orders != null && orders.size() > 0) {
                    showConfirmServedDialog(orders.get(position).order_id);
                }
            }

            @Override
            public void onCancelClick(int position) {
                //转单、取消订单
                if (orders != null && orders.size() > 0) {
                    TakeOutOrderBean.TakeOutOrderData orderData = orders.get(position);
                    // transfer_status marks an order that is in a pending transfer. transfer_type
                    // then chooses between withdrawing the transfer (false) and refusing it
                    // (true).
                    if (orderData.transfer_status) {
                        if (!orderData.transfer_type) {
                            //取消转单
                            cancelTransfer(orderData.order_id);
                        } else {
                            //拒绝转单
                            dealTransferOrder(orderData.order_id, false);
                        }
                    } else {
                        //取消订单
                        showCancelOrderDialog(orders.get(position).order_id);
                    }
                }
            }

            @Override
            public void onCallClick(int position) {
                //拨打电话
                if (orders != null && orders.size() > 0) {
                    showCallDialog("拨打电话", orders.get(position).user_mobile);
                }
            }

            @Override
            public void onNavigateClick(int position) {
                //导航
                if (orders != null && orders.size() > 0) {
                    TakeOutOrderBean.TakeOutOrderData orderData = orders.get(position);
                    // On an order with a pending transfer, the navigate button accepts the
                    // transfer instead of navigating.
                    if (orderData.transfer_status) {
                        //接受转单
                        dealTransferOrder(orderData.order_id, true);
                    } else {
                        String lat = orderData.lat;
                        String lng = orderData.lng;
                        // An empty lat or lng means this order has no destination, so no
                        // navigation is opened. A non-numeric string throws NumberFormatException.
                        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
                            toastHelper.showMessage("该订单没有位置信息");
                            return;
                        }
                        latitude = Double.parseDouble(lat);
                        longitude = Double.parseDouble(lng);
                        showNavigationDialog();
                    }
                }
            }

            @Override
            public void onTransferClick(int position) {
                //转单
                if (orders != null && orders.size() > 0) {
                    // The rider list is fetched first. The transfer dialog opens only if that list
                    // is non-empty.
                    loadRiders(orders.get(position).order_id);
                }
            }
        });
        recyclerView.setOnPullLoadMoreListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setRefreshing(true);
    }

    /**
     * Fetches one page. On the first page the response replaces orders; later pages are appended.
     * For example, a first page of 10 followed by a second page of 10 leaves 20 orders, with
     * lastTime set to the 20th order's createtime. An empty later page turns pull-up loading off
     * instead.
     */
    private void loadOrders() {
        Map<String, Object> params = new HashMap<>();
        // Captured before the request is sent, so the callback uses the mode the request was made
        // with, even if another call resets lastTime while this one is in flight.
        final boolean firstPage = TextUtils.isEmpty(lastTime);
        if (!TextUtils.isEmpty(lastTime)) {
            params.put("last_time", lastTime);
        }
        params.put("status", 4);
        params.put("only_self", onlySelf);
        ApiClient.getInstance().post("/cater/getwaimaiorderlist", params, this, new JsonCallback<TakeOutOrderBean>(TakeOutOrderBean.class) {
            @Override
            public void onSuccess(Response<TakeOutOrderBean> response) {
                // Responses that arrive after the view is destroyed touch no views.
                if (!destroyed && response != null && response.body() != null) {
                    // The pull indicators are stopped whatever result the body carries.
                    recyclerView.setPullLoadMoreCompleted();
                    TakeOutOrderBean body = response.body();
                    if (body.result) {
                        ArrayList<TakeOutOrderBean.TakeOutOrderData> lists = body.data;
                        if (lists != null && lists.size() > 0) {
                            synchronized (orders) {
                                if (firstPage) {
                                    orders.clear();
                                }
                                orders.addAll(lists);
                            }
                            // The cursor always advances to the createtime of the last item in the
                            // list, whether this page replaced the list or was appended to it.
                            lastTime = orders.get(orders.size() - 1).createtime;
                            // Restarted after every non-empty page, so the one-second ticks start
                            // again from this moment over the updated list.
                            startCountdown();
                            statusView.showContent();
                            adapter.notifyDataSetChanged();
                        } else {
                            if (firstPage) {
                                // An empty first page means there is nothing to count down, so the
                                // timer is stopped and the list cleared before the empty view is
                                // shown.
                                if (countdownTimer != null) {
                                    countdownTimer.cancel();
                                    countdownTimer = null;
                                }
                                synchronized (orders) {
                                    orders.clear();
                                }
                                adapter.notifyDataSetChanged();
                                statusView.showEmpty();
                            } else {
                                // An empty later page marks the end of the list. Pull-up loading
                                // stays off until lazyLoad turns it back on.
                                recyclerView.setPushRefreshEnable(false);
                                statusView.showContent();
                            }
                        }
                    } else {
                        // On a server refusal, the message is shown along with the error view.
                        // Tapping the error view retries through onErrorViewClick.
                        toastHelper.showMessage(body.msg);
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

    @Override
    protected void lazyLoad() {
        // Full reset: clears the cursor and the list, turns pull-up loading back on, then fetches
        // the first page.
        lastTime = null;
        synchronized (orders) {
            orders.clear();
        }
        recyclerView.setRefreshing(true);
        recyclerView.setPushRefreshEnable(true);
        loadOrders();
    }

    @Override
    public void onErrorViewClick(View v) {
        // Retries with whatever lastTime holds at that moment, so a failure on a later page
        // retries that same page.
        loadOrders();
    }

    @Override
    public void onRefresh() {
        // Pull-down, checkbox toggles and NoticeEvent all end up here. Only the cursor is cleared,
        // so the old rows stay visible until the first page arrives and replaces them.
        recyclerView.setIsLoadMore(true);
        recyclerView.setRefreshing(true);
        lastTime = null;
        loadOrders();
    }

    @Override
    public void onLoadMore() {
        // Appends the page that follows lastTime.
        loadOrders();
    }

    private void cancelOrder(String orderId, String cancelReason) {
        // A blocking loader is shown while the request runs. On success the list reloads from the
        // first page; on a refusal the server's message is shown. The same pattern is used by
        // confirmServed, transferOrder, dealTransferOrder and cancelTransfer.
        showLoading("取消中", false);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // The free-text reason is URL-encoded before it is placed in the parameters.
        params.put("cancel_reason", URLEncoder.encode(cancelReason));
        ApiClient.getInstance().post("/cater/cancelwaimaiorder", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed) {
                    dismissLoading();
                    if (response != null && response.body() != null) {
                        BaseBean body = response.body();
                        if (body.result) {
                            //取消订单成功
                            lastTime = null;
                            loadOrders();
                        } else {
                            toastHelper.showMessage(body.msg);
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

    private void showCancelOrderDialog(String orderId) {
        // Dismisses any previous cancel dialog, then shows a new one for orderId. The user's
        // choice comes back through onCancelOrder.
        if (cancelOrderDialog != null) {
            cancelOrderDialog.dismissAllowingStateLoss();
        }
        cancelOrderDialog = CancelOrderDialog.newInstance(orderId);
        cancelOrderDialog.setListener(this);
        if (cancelOrderDialog.isAdded()) {
            cancelOrderDialog.dismissAllowingStateLoss();
        } else {
            cancelOrderDialog.show(getChildFragmentManager(), "mCancelOrderDialog");
        }
    }

    @Override
    public void onCancelOrder(String orderId, String cancelReason) {
        cancelOrder(orderId, cancelReason);
    }

    private void confirmServed(String orderId) {
        showLoading("状态更改中", false);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        ApiClient.getInstance().post("/cater/confirmwaimaiarrived", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed) {
                    dismissLoading();
                    if (response != null && response.body() != null) {
                        BaseBean body = response.body();
                        if (body.result) {
                            //确认送达成功
                            lastTime = null;
                            loadOrders();
                        } else {
                            toastHelper.showMessage(body.msg);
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

    private void showConfirmServedDialog(String orderId) {
        // Same replace-then-show steps as showCancelOrderDialog. Confirmation comes back through
        // onServed.
        if (confirmServedDialog != null) {
            confirmServedDialog.dismissAllowingStateLoss();
        }
        confirmServedDialog = ConfirmServedDialog.newInstance(orderId);
        confirmServedDialog.setListener(this);
        if (confirmServedDialog.isAdded()) {
            confirmServedDialog.dismissAllowingStateLoss();
        } else {
            confirmServedDialog.show(getChildFragmentManager(), "mConfirmServedDialog");
        }
    }

    @Override
    public void onServed(String orderId) {
        confirmServed(orderId);
    }

    private void showCallDialog(String title, String mobile) {
        // Writes "tel:" plus the mobile number into the static MainActivity.servicePhone,
        // overwriting the previous value, then shows a dialog with the number as its message. No
        // click listener is set on the builder here.
        MainActivity.servicePhone = "tel:" + mobile;
        new CommonDialog.Builder((AppCompatActivity) getActivity())
                .titleTextSize(14)
                .messageTextSize(18)
                .title(title)
                .message(mobile)
                .negativeBtnString("取消")
                .positiveBtnString("拨打")
                .titleColor(R.color.color_818181)
                .messageColor(R.color.color_333333)
                .positiveBtnColor(R.color.color_36383A)
                .negativeBtnColor(R.color.color_36383A)
                .show();
    }

    private void loadRiders(String orderId) {
        // Sent with null parameters. There is no loading dialog and no onError override here.
        ApiClient.getInstance().post("/cater/getriderlist", null, this, new JsonCallback<RiderBean>(RiderBean.class) {
            @Override
            public void onSuccess(Response<RiderBean> response) {
                if (!destroyed) {
                    if (response != null && response.body() != null) {
                        RiderBean body = response.body();
                        if (body.result) {
                            ArrayList<RiderBean.RiderData> lists = body.data;
                            if (lists != null && lists.size() > 0) {
                                showTransferOrderDialog(orderId, lists);
                            } else {
                                toastHelper.showMessage("当前没有可转单的骑手了");
                            }
                        } else {
                            toastHelper.showMessage(body.msg);
                        }
                    }
                }
            }
        });
    }

    private void showTransferOrderDialog(String orderId, ArrayList<RiderBean.RiderData> riders) {
        // The rider list is passed into the dialog. The chosen target and reason come back through
        // onTransfer.
        if (transferOrderDialog != null) {
            transferOrderDialog.dismissAllowingStateLoss();
        }
        transferOrderDialog = TransferOrderDialog.newInstance(orderId, riders);
        transferOrderDialog.setTransferListener(this);
        if (transferOrderDialog.isAdded()) {
            transferOrderDialog.dismissAllowingStateLoss();
        } else {
            transferOrderDialog.show(getChildFragmentManager(), "mTransferOrderDialog");
        }
    }

    @Override
    public void onTransfer(String orderId, String transferEid, String transferReason, boolean transferToMerchant) {
        transferOrder(orderId, transferEid, transferReason, transferToMerchant);
    }

    private void transferOrder(String orderId, String transferEid, String transferReason, boolean transferToMerchant) {
        showLoading("正在转单", false);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("transfer_eid", transferEid);
        params.put("transfer_reason", URLEncoder.encode(transferReason));
        // transfer_eid carries the chosen target's id, and transfer_is_merchant carries the
        // dialog's flag. The reason is URL-encoded like the cancel reason.
        params.put("transfer_is_merchant", transferToMerchant);
        ApiClient.getInstance().post("/cater/transferwaimaiorder", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed) {
                    dismissLoading();
                    if (response != null && response.body() != null) {
                        BaseBean body = response.body();
                        if (body.result) {
                            lastTime = null;
                            loadOrders();
                        } else {
                            toastHelper.showMessage(body.msg);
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

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only while the user is touching the box, so checked changes made from
        // code do not trigger a reload.
        if (buttonView.isPressed()) {
            onlySelf = isChecked;
            onRefresh();
        }
    }

    /**
     * accept = true accepts an incoming transfer and false refuses it. Both outcomes reload the
     * list from the first page.
     */
    private void dealTransferOrder(String orderId, boolean accept) {
        showLoading("正在转单", false);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("accept_status", accept);
        ApiClient.getInstance().post("/cater/dealtransferorder", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed) {
                    dismissLoading();
                    if (response != null && response.body() != null) {
                        BaseBean body = response.body();
                        if (body.result) {
                            lastTime = null;
                            loadOrders();
                        } else {
                            toastHelper.showMessage(body.msg);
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
     * Withdraws a pending transfer that the rider started, then reloads on success.
     */
    private void cancelTransfer(String orderId) {
        showLoading("取消转单中", false);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        ApiClient.getInstance().post("/cater/canceltransferorder", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed) {
                    dismissLoading();
                    if (response != null && response.body() != null) {
                        BaseBean body = response.body();
                        if (body.result) {
                            lastTime = null;
                            loadOrders();
                        } else {
                            toastHelper.showMessage(body.msg);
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
     * Each tick walks orders. For every order with transfer_status true and transfer_type false,
     * it decrements transfer_left_time and posts what 1 with the position and the new value. The
     * first tick runs immediately, since the delay is 0. For example, a value of 2 shows 1, then
     * 0, and on the third tick the timer stores -1 and posts what 0 to reload.
     */
    private void startCountdown() {
        if (orders != null) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Holds the same lock that loadOrders and lazyLoad use when clearing or
                    // appending.
                    synchronized (orders) {
                    for (int i = 0; i < orders.size(); i++) {
                        TakeOutOrderBean.TakeOutOrderData orderData = orders.get(i);
                        if (orderData.transfer_status && !orderData.transfer_type) {
                            //转单状态，没有反馈
                            int leftTime = orderData.transfer_left_time;
                            if (leftTime == 0) {
                                //已经没有剩余时间的了，需要取消转单，请求网络更新列表
                                leftTime--;
                                orderData.transfer_left_time = leftTime;
                                Message msg = Message.obtain();
                                msg.what = 0;
                                handler.sendMessage(msg);
                            } else if (leftTime > 0) {
                                //还有等待接单的时间，需要变更列表中等待接单的剩余时间
                                leftTime--;
                                orderData.transfer_left_time = leftTime;
                                Message msg = Message.obtain();
                                msg.what = 1;
                                // i is valid as an adapter position because the adapter was built
                                // over this same list.
                                msg.arg1 = i;
                                msg.arg2 = leftTime;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                    }
                }
            }, 0, 1000);
        }
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onStart, stops the timer, and drops queued handler
        // messages, so no reload or row update runs after the view is gone.
        EventBus.getDefault().unregister(this);
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void showNavigationDialog() {
        // Checks three fixed package names, then sets SwitchNavigationDialog's static show flags
        // to the results before the dialog is created. The dialog opens only if at least one of
        // the packages is installed.
        boolean hasAMap = AppUtils.isAppInstalled(getContext(), "com.autonavi.minimap");
        boolean hasBaiduMap = AppUtils.isAppInstalled(getContext(), "com.baidu.BaiduMap");
        boolean hasTencentMap = AppUtils.isAppInstalled(getContext(), "com.tencent.map");
        if (hasAMap || hasBaiduMap || hasTencentMap) {
            SwitchNavigationDialog.showBaiduMap = hasBaiduMap;
            SwitchNavigationDialog.showAMap = hasAMap;
            SwitchNavigationDialog.showTencentMap = hasTencentMap;
            switchNavigationDialog = new SwitchNavigationDialog();
            switchNavigationDialog.setListener(this);
            if (!switchNavigationDialog.isAdded()) {
                switchNavigationDialog.show(getChildFragmentManager(), "mSwitchNavigationDialog");
            } else {
                switchNavigationDialog.dismissAllowingStateLoss();
            }
        } else {
            toastHelper.showMessage("当前没有安装导航程序");
            // With no map app installed, the stored destination is reset to 0.
            latitude = 0;
            longitude = 0;
        }
    }

    @Override
    public void onMapSelected(String type) {
        // Receives "a", "baidu" or "tencent" from the dialog. Any other value does nothing. Every
        // branch uses the latitude and longitude stored by onNavigateClick.
        switch (type) {
            case "a":
                //高德地图
                MapNavigator.openAmapRoute(getContext(), "shilian", latitude, longitude, 3, "elebike");
                break;

            case "baidu":
                //百度地图
                MapNavigator.openBaiduMap(getContext(), latitude + "," + longitude, "riding", "gcj02");
                break;

            case "tencent":
                //腾讯地图
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=bike&from=&fromcoord=&to=目的地&tocoord=" + latitude + "," + longitude + "&policy=0&referer=appName")));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeOutEvent(NoticeEvent event) {
        if (event != null) {
            onRefresh();
        }
    }
}
