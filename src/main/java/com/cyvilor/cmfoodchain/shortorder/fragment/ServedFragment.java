/*
 * Shows take-out orders fetched with status 1 in a pull-to-refresh list and opens an order's
 * detail screen on tap. Paging follows createtime: lastTime holds the createtime of the last
 * loaded order. When it is null the next fetch is a first page and its results replace the list;
 * otherwise the results are appended. lazyLoad, pull-down and a NoticeEvent start again from the
 * first page, while push-up continues from lastTime. EventBus is registered in onStart and
 * unregistered in onDestroyView.
 */
package com.cyvilor.cmfoodchain.shortorder.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.common.OnItemClickListener;
import com.cyvilor.cmfoodchain.event.NoticeEvent;
import com.cyvilor.cmfoodchain.shortorder.activity.TakeOutOrderDetailActivity;
import com.cyvilor.cmfoodchain.shortorder.adapter.TakeOutOrderAdapter;
import com.cyvilor.cmfoodchain.shortorder.bean.TakeOutOrderBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServedFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    private TakeOutOrderAdapter adapter;
    /**
     * Handed to the adapter in initView and only changed in place afterwards; tap positions index
     * into it.
     */
    private ArrayList<TakeOutOrderBean.TakeOutOrderData> orders;

    /**
     * createtime of the last loaded order, sent as last_time for the next page; null or empty
     * means the next fetch replaces the list.
     */
    private String lastTime;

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
        recyclerView.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        // Puts the dp_5 dimension on all four sides of every row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                outRect.set(getResources().getDimensionPixelSize(R.dimen.dp_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_5)
                );
            }
        });

        initStatusView(recyclerView.getRecyclerView());

        recyclerView.setOnPullLoadMoreListener(this);

        orders = new ArrayList<>();
        adapter = new TakeOutOrderAdapter(getContext(), orders, 1);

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
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {

        // Resets paging and empties the list, starts the first-page request, then shows the
        // refresh indicator, which onSuccess or onError stops.
        lastTime = null;

        orders.clear();
        fetchOrders();

        recyclerView.setRefreshing(true);
    }

    private void fetchOrders() {

        Map<String, Object> params = new HashMap<>();
        // Captured at send time, so the callback chooses between replace and append by the state
        // when the request went out.
        final boolean firstPage = TextUtils.isEmpty(lastTime);

        if (!TextUtils.isEmpty(lastTime)) {
            params.put("last_time", lastTime);
        }

        // Same endpoint as the pending list, asking for status 1 and not only the user's own
        // orders.
        params.put("status", 1);
        params.put("only_self", false);
        ApiClient.getInstance().post("/cater/getwaimaiorderlist", params, this, new JsonCallback<TakeOutOrderBean>(TakeOutOrderBean.class) {

            @Override
            public void onSuccess(Response<TakeOutOrderBean> response) {

                // Responses that arrive after the fragment is destroyed are dropped before any
                // view is touched.
                if (destroyed) {
                    return;
                }

                // setPullLoadMoreCompleted() runs here only when both the response and its body are
                // non-null.
                if (null != response && null != response.body()) {

                    recyclerView.setPullLoadMoreCompleted();
                    TakeOutOrderBean result = response.body();
                    if (result.result) {//获取成功
                        ArrayList<TakeOutOrderBean.TakeOutOrderData> subOrders = result.data;
                        if (null != subOrders && subOrders.size() > 0) {
                            //获取的是最新数据
                            if (firstPage) {
                                orders.clear();
                            }
                            orders.addAll(subOrders);
                            // Example: a first page of four orders sets lastTime to the fourth
                            // order's createtime, and the next onLoadMore sends it as last_time.
                            lastTime = orders.get(orders.size() - 1).createtime;
                            statusView.showContent();
                            //更新显示
                            adapter.notifyDataSetChanged();
                        } else {
                            //lastTime为空
                            if (firstPage) {
                                statusView.showEmpty();
                            } else {
                                // An empty page while paging ends paging until onRefresh turns push
                                // refresh back on.
                                recyclerView.setPushRefreshEnable(false);
                                statusView.showContent();
                            }
                        }
                    } else {
                        // The loaded orders and lastTime are kept; tapping the error view retries
                        // through fetchOrders.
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

                // Stops the refresh and load-more indicators before showing the error view.
                recyclerView.setPullLoadMoreCompleted();
                statusView.showError();
            }
        });
    }

    @Override
    public void onErrorViewClick(View view) {
        // Retries with the current lastTime, so it repeats the page that failed.
        fetchOrders();
    }

    @Override
    public void onRefresh() {
        // Turns push loading back on in case an empty page turned it off, then reloads from the
        // first page.
        recyclerView.setPushRefreshEnable(true);
        recyclerView.setRefreshing(true);
        lastTime = null;
        fetchOrders();
    }

    @Override
    public void onLoadMore() {
        // Continues from the stored lastTime; with none stored this counts as a first page.
        fetchOrders();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeOutEvent(NoticeEvent event) {

        // Any non-null NoticeEvent, delivered on the main thread, starts again from the first
        // page.
        if (null != event) {
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {

        // Pairs with onStart, which registers only when not already registered.
        EventBus.getDefault().unregister(this);

        super.onDestroyView();
    }
}
