/*
 * Shows take-out orders fetched with status 2 in a pull-to-refresh list, lets the user open,
 * accept or refuse each one, and counts each order's left_time down once a second. fetchOrders
 * pages by createtime: lastTime holds the createtime of the last loaded order, null means the next
 * fetch is the first page, and refresh, accept, refuse, a NoticeEvent or an order reaching zero
 * all reset it to null and reload. The timer and the handler share the orders list. Each tick
 * decrements left_time and sends a handler message that either redraws one row's countdown text or
 * triggers a reload. EventBus registration is made in onStart and dropped in onDestroyView, where
 * the timer is also cancelled.
 */
package com.cyvilor.cmfoodchain.shortorder.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.common.OnItemClickListener;
import com.cyvilor.cmfoodchain.event.NoticeEvent;
import com.cyvilor.cmfoodchain.shortorder.activity.TakeOutOrderDetailActivity;
import com.cyvilor.cmfoodchain.shortorder.adapter.TakeOutOrderAdapter;
import com.cyvilor.cmfoodchain.shortorder.bean.TakeOutOrderBean;
import com.cyvilor.cmfoodchain.shortorder.dialog.CancelOrderDialog;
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

public class PendingOrderFragment extends BaseFragment implements CancelOrderDialog.CancelOrderListener,
        PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    /**
     * Created by startTimer from initView and cancelled in onDestroyView.
     */
    private Timer timer;
    private CancelOrderDialog cancelDialog;
    private RecyclerView.LayoutManager layoutManager;
    private TakeOutOrderAdapter adapter;
    /**
     * Handed to the adapter in initView and only changed in place afterwards, never reassigned;
     * the click callbacks and message arg1 use positions as indices into this list.
     */
    private ArrayList<TakeOutOrderBean.TakeOutOrderData> orders;

    /**
     * createtime of the last loaded order, sent as last_time to ask for the next page; null or
     * empty makes the next fetch a first-page fetch, whose results replace the list.
     */
    private String lastTime;

    /**
     * Built without a Looper argument, so it handles messages on the thread that constructs the
     * fragment; timer ticks are posted here, so reads and writes of orders and view updates all
     * happen on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // what 0 is sent when a countdown passes zero; it reloads from the first page.
            if (msg.what == 0) {

                lastTime = null;
                fetchOrders();
            } else if (msg.what == 1) {

                // arg1 is the index in orders and arg2 the seconds left after this tick's
                // decrement; e.g. the order at index 3 going from 10 to 9 arrives as arg1 3, arg2
                // 9.
                int position = msg.arg1;
                int left = msg.arg2;

                if (layoutManager != null) {

                    //刷新倒计时显示
                    LinearLayout linearLayout = (LinearLayout) layoutManager.findViewByPosition(position);
                    // findViewByPosition returns null for rows that are not laid out, so
                    // off-screen rows are skipped; only a row whose root has exactly eight
                    // children is treated as having the countdown layout.
                    if (linearLayout != null && linearLayout.getChildCount() == 8) {
                        // The casts assume the first child is a RelativeLayout whose first child
                        // is a LinearLayout with the countdown TextView at index 1; another row
                        // layout with eight children would throw ClassCastException here.
                        RelativeLayout relativeLayout = (RelativeLayout) linearLayout.getChildAt(0);
                        LinearLayout layout = (LinearLayout) relativeLayout.getChildAt(0);
                        TextView textView = (TextView) layout.getChildAt(1);
                        textView.setText( String.format("%ds 后自动取消订单", left) );
                    }
                }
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

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {

        recyclerView.setLinearLayout();
        // Kept so the handler can look up row views by adapter position; it is read after
        // setLinearLayout has installed the linear manager.
        layoutManager = recyclerView.getLayoutManager();
        recyclerView.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                // Puts the dp_5 dimension on all four sides of every row.
                outRect.set(getResources().getDimensionPixelSize(R.dimen.dp_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_5)
                );
            }
        });

        // Sets up statusView around the inner RecyclerView; fetchOrders later switches it between
        // content, empty and error.
        initStatusView(recyclerView.getRecyclerView());

        // Pull-down calls onRefresh and push-up calls onLoadMore.
        recyclerView.setOnPullLoadMoreListener(this);

        orders = new ArrayList<>();
        orders.clear();
        adapter = new TakeOutOrderAdapter(getContext(), orders, 2);

        adapter.setOnOrderOperateListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {

                // The size check only guards an empty list; position indexes orders directly.
                if (orders != null && orders.size() > 0) {

                    Intent intent = new Intent(getActivity(), TakeOutOrderDetailActivity.class);
                    intent.putExtra("order_id", orders.get(position).order_id);
                    startActivity(intent);
                }
            }

            @Override
            public void onReceiveClick(int position) {

                if (orders != null && orders.size() > 0) {
                    // On success receiveOrder reloads the first page.
                    receiveOrder(orders.get(position).order_id);
                }
            }

            @Override
            public void onCancelClick(int position) {

                if (orders != null && orders.size() > 0) {
                    // The order id goes to the dialog and comes back in onCancelOrder.
                    showCancelDialog(orders.get(position).order_id);
                }
            }
        });

        recyclerView.setAdapter(adapter);

        // Started once per view; every tick walks the whole list.
        startTimer();
    }

    @Override
    protected void lazyLoad() {

        // Empties the list, passes this fragment (the object handed to every post here) to
        // ApiClient.cancel, then reloads from the first page.
        orders.clear();

        recyclerView.setRefreshing(true);
        ApiClient.getInstance().cancel(this);
        lastTime = null;
        fetchOrders();
    }

    /**
     * Example: with lastTime null no last_time is sent; a page of three orders clears and refills
     * the list and sets lastTime to the third order's createtime, and the next onLoadMore sends
     * that value and appends what comes back.
     */
    private void fetchOrders() {

        Map<String, Object> params = new HashMap<>();
        // Captured when the request is sent, so the callback chooses between replace and append by
        // the state at send time even if lastTime changes before the response arrives.
        final boolean firstPage = TextUtils.isEmpty(lastTime);

        if (!TextUtils.isEmpty(lastTime)) {
            params.put("last_time", lastTime);
        }

        params.put("status", 2);
        params.put("only_self", false);
        ApiClient.getInstance().post("/cater/getwaimaiorderlist", params, this, new JsonCallback<TakeOutOrderBean>(TakeOutOrderBean.class) {

            @Override
            public void onSuccess(Response<TakeOutOrderBean> response) {

                // Responses that arrive after the fragment is destroyed are dropped before any
                // view is touched.
                if (destroyed) {
                    return;
                }

                // Runs before the null checks, so the refresh and load-more indicators stop even
                // when the body is missing.
                recyclerView.setPullLoadMoreCompleted();
                if (null != response && null != response.body()) {
                    TakeOutOrderBean result = response.body();
                    if (result.result) {//获取成功
                        ArrayList<TakeOutOrderBean.TakeOutOrderData> subOrders = result.data;
                        if (null != subOrders && subOrders.size() > 0) {
                            //获取的是最新数据
                            if (firstPage) {
                                orders.clear();
                            }
                            orders.addAll(subOrders);
                            // Taken from the end of the whole list, which after the append is the
                            // last order of this page.
                            lastTime = orders.get(orders.size() - 1).createtime;
                            statusView.showContent();
                            //更新显示
                            adapter.notifyDataSetChanged();
                        } else {
                            //lastTime为空
                            if (firstPage) {
                                statusView.showEmpty();
                            } else {
                                // An empty page while paging means there is nothing more. Push
                                // refresh stays off until onRefresh turns it back on.
                                recyclerView.setPushRefreshEnable(false);
                                statusView.showContent();
                            }
                        }
                    } else {
                        // The loaded orders and lastTime are kept; tapping the error view calls
                        // fetchOrders with them.
                        toastHelper.showMessage(result.msg);
                        statusView.showError();
                    }
                }
            }

            @Override
            public void onError(Response<TakeOutOrderBean> response) {
                super.onError(response);

                if (destroyed) {
                    return;
                }

                recyclerView.setPullLoadMoreCompleted();
                statusView.showError();
            }
        });
    }

    @Override
    public void onErrorViewClick(View view) {
        // Retries with the current lastTime: a failed first page retries page one and a failed
        // later page retries that same page.
        fetchOrders();
    }

    @Override
    public void onRefresh() {
        // Turns push loading back on in case an empty page turned it off, then starts again from
        // page one.
        recyclerView.setPushRefreshEnable(true);
        recyclerView.setRefreshing(true);
        lastTime = null;
        fetchOrders();
    }

    @Override
    public void onLoadMore() {
        // Continues from the stored lastTime; with none stored this fetch counts as a first page.
        fetchOrders();
    }

    /**
     * Ticks every 1000 ms, starting immediately; each tick runs on the handler's thread. Views are
     * only touched through handler messages. For left_time 2 the ticks show 1, then 0, then move
     * it to -1 and trigger one reload. Negative values are skipped after that.
     */
    private void startTimer() {

        if (orders != null) {
            // Replaces the timer field; onDestroyView cancels it.
            timer = new Timer();
            //每秒递减剩余时间
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // The countdown runs on the handler's thread, where the list is cleared and
                    // refilled, so a tick never sees the list half changed.
                    handler.post(() -> {
                        // Several orders reaching zero in the same tick each send a what 0
                        // message, so one tick can queue more than one reload.
                        for (int i = 0; i < orders.size(); i++) {

                            TakeOutOrderBean.TakeOutOrderData data = orders.get(i);
                            int left = data.left_time;
                            if (left == 0) {
                                data.left_time--;
                                Message message = Message.obtain();
                                message.what = 0;
                                handler.sendMessage(message);
                            } else if (left > 0) {
                                data.left_time--;
                                Message message = Message.obtain();
                                message.what = 1;
                                message.arg1 = i;
                                message.arg2 = data.left_time;
                                handler.sendMessage(message);
                            }
                        }
                    });
                }
            }, 0, 1000);
        }
    }

    /**
     * Shows a loading message and posts the order id; on success it reloads from the first page
     * and on a failed result it shows the server's msg. The loading message is dismissed on any
     * response with a body and on error.
     */
    private void receiveOrder(String orderId) {

        showLoading("接单中", false);

        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        ApiClient.getInstance().post("/cater/receivewaimaiorder", params, this, new JsonCallback<BaseBean>(BaseBean.class) {

            @Override
            public void onSuccess(Response<BaseBean> response) {

                if (destroyed) {
                    return;
                }

                if (null != response && null != response.body()) {
                    dismissLoading();
                    BaseBean result = response.body();
                    if (result.result) {//接单成功
                        lastTime = null;
                        fetchOrders();
                    } else {
                        toastHelper.showMessage(result.msg);
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);

                if (destroyed) {
                    return;
                }

                dismissLoading();
            }
        });
    }

    /**
     * The reason is URL-encoded with URLEncoder's default charset before sending, e.g. "too busy"
     * becomes "too+busy". The loading message dismissed below is shown by onCancelOrder before
     * this call.
     */
    private void refuseOrder(String orderId, String cause) {

        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("cancel_reason", URLEncoder.encode(cause));
        ApiClient.getInstance().post("/cater/refusewaimaiorder", params, this, new JsonCallback<BaseBean>(BaseBean.class) {

            @Override
            public void onSuccess(Response<BaseBean> response) {

                if (destroyed) {
                    return;
                }

                if (null != response && null != response.body()) {
                    dismissLoading();
                    BaseBean result = response.body();
                    if (result.result) {//拒单成功
                        lastTime = null;
                        fetchOrders();
                    } else {
                        toastHelper.showMessage(result.msg);
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);

                if (destroyed) {
                    return;
                }

                dismissLoading();
            }
        });
    }

    /**
     * Dismisses any earlier dialog, then creates a new one for this order and shows it in the
     * child fragment manager; cancelDialog always points at the latest one.
     */
    private void showCancelDialog(String orderId) {

        if (cancelDialog != null) {
            cancelDialog.dismissAllowingStateLoss();
        }

        cancelDialog = CancelOrderDialog.newInstance(orderId);
        cancelDialog.setListener(this);
        if ( !cancelDialog.isAdded() )
            cancelDialog.show(getChildFragmentManager(), "mCancelOrderDialog");
        else
            cancelDialog.dismissAllowingStateLoss();
    }

    /**
     * Called by the dialog with the order id it was created for and the reason to send.
     */
    @Override
    public void onCancelOrder(String orderId, String reason) {

        showLoading("取消订单中", false);
        refuseOrder(orderId, reason);
    }

    /**
     * Any non-null NoticeEvent, delivered on the main thread, goes through onRefresh and so also
     * re-enables load-more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeOutEvent(NoticeEvent event) {

        if (null != event) {
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {

        // Pairs with onStart, which registers only when not already registered.
        EventBus.getDefault().unregister(this);
        // initView starts a new timer for the new view.
        if (timer != null) {
            timer.cancel();
        }

        super.onDestroyView();
    }
}
