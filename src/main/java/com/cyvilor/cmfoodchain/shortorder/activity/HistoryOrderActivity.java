/*
 * Lists take-out orders in pages, with only_self sent as false, using a time cursor: an empty
 * lastTime asks for the first page, and each non-empty page sets lastTime to the createtime of the
 * last order held, which the next load-more sends as last_time. Resuming, pull-to-refresh and any
 * NoticeEvent clear the cursor and reload from the first page. Tapping a row opens
 * TakeOutOrderDetailActivity with that order's id. EventBus registration happens in onStart and is
 * removed in onDestroy.
 */
package com.cyvilor.cmfoodchain.shortorder.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.OnItemClickListener;
import com.cyvilor.cmfoodchain.event.NoticeEvent;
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

public class HistoryOrderActivity extends BaseTitleActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    private TakeOutOrderAdapter adapter;
    /**
     * Shared with the adapter, so changes here show after notifyDataSetChanged.
     */
    private ArrayList<TakeOutOrderBean.TakeOutOrderData> orders;
    /**
     * Null or empty means the next request is for the first page.
     */
    private String lastTime;
    /**
     * Raised once per request; a reply whose captured number differs from this one is ignored.
     */
    private int requestSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_take_out_order_list;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus rejects registering the
        // same subscriber twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initViews() {
        setTitle("历史订单");
        recyclerView.setLinearLayout();
        recyclerView.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(getResources().getDimensionPixelSize(R.dimen.dp_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_5));
            }
        });
        recyclerView.setOnPullLoadMoreListener(this);
        initStatusView(recyclerView.getRecyclerView());

        orders = new ArrayList<>();

        adapter = new TakeOutOrderAdapter(this, orders, 8);
        adapter.setShowStatus(true);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(HistoryOrderActivity.this, TakeOutOrderDetailActivity.class);
                // Positions index the same list the adapter was given, so a row's position matches
                // its order here.
                intent.putExtra("order_id", orders.get(position).order_id);
                startActivity(intent);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void loadOrders() {
        Map<String, Object> params = new HashMap<>();
        // Only the reply to the latest request is applied, and whether it replaces or appends is
        // decided by the cursor held when it was sent.
        final int seq = ++requestSeq;
        // Captured at send time: a refresh sends with lastTime null, so its reply clears the list
        // even if a load-more set the cursor meanwhile.
        final boolean firstPage = TextUtils.isEmpty(lastTime);
        if (!TextUtils.isEmpty(lastTime)) {
            params.put("last_time", lastTime);
        }

        params.put("only_self", false);

        ApiClient.getInstance()
                .post("/cater/getwaimaiorderlist", params, this, new JsonCallback<TakeOutOrderBean>(TakeOutOrderBean.class) {
                    @Override
                    public void onSuccess(Response<TakeOutOrderBean> response) {
                        // Drops replies after destroy or superseded by a newer request, e.g. a
                        // load-more sent as seq 3 is ignored once a refresh has sent seq 4.
                        if (destroyed || seq != requestSeq) {
                            return;
                        }
                        if (response == null || response.body() == null) {
                            return;
                        }

                        // Ends both the pull-down refresh and the push load-more indicator.
                        recyclerView.setPullLoadMoreCompleted();

                        TakeOutOrderBean body = response.body();
                        if (body.result) {
                            ArrayList<TakeOutOrderBean.TakeOutOrderData> value = body.data;
                            if (value != null && value.size() > 0) {
                                if (firstPage) {
                                    orders.clear();
                                }

                                orders.addAll(value);
                                // Moves the cursor, e.g. if the last order held was created at
                                // time T, the next load-more sends last_time T.
                                lastTime = orders.get(orders.size() - 1).createtime;
                                statusView.showContent();
                                adapter.notifyDataSetChanged();
                            } else {
                                // An empty first page shows the empty view. An empty later page
                                // means there is no more data, so push loading is turned off until
                                // onRefresh turns it back on.
                                if (firstPage) {
                                    statusView.showEmpty();
                                } else {
                                    recyclerView.setPushRefreshEnable(false);
                                    statusView.showContent();
                                }
                            }
                        } else {
                            // A false result shows the server message and the error view; the list
                            // and cursor stay as they were.
                            toastUtil.show(body.msg);
                            statusView.showError();
                        }
                    }

                    @Override
                    public void onError(Response<TakeOutOrderBean> response) {
                        super.onError(response);
                        if (destroyed) {
                            return;
                        }
                        // Only the loading indicator is stopped; the cursor is unchanged, so the
                        // next pull retries the same page.
                        recyclerView.setPullLoadMoreCompleted();
                    }
                });
    }

    @Override
    public void onErrorChildClick(View v) {
        // Retries with the current cursor; after a failed first page lastTime is still empty, so
        // the first page is asked for again.
        loadOrders();
    }

    @Override
    public void onRefresh() {
        recyclerView.setRefreshing(true);
        // Turns push loading back on after an empty later page turned it off.
        recyclerView.setPushRefreshEnable(true);
        lastTime = null;
        loadOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads from the first page, e.g. after coming back from an order's detail
        // screen.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        loadOrders();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeOutEvent(NoticeEvent event) {
        // Any non-null NoticeEvent, delivered on the main thread, reloads the list from the first
        // page.
        if (event != null) {
            onRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
