/*
 * Shows a paged, pull-to-refresh list of take-out orders fetched from "/cater/getwaimaiorderlist"
 * with status 0 and only_self false, and opens TakeOutOrderDetailActivity for a tapped order.
 * lazyLoad, onRefresh and any NoticeEvent start again from the first page by clearing lastTime,
 * while onLoadMore sends the current lastTime to get the next page. Every path goes through
 * requestOrders, whose callback appends rows to the list the adapter shares and switches the
 * inherited status view between content, empty and error. The fragment registers with EventBus in
 * onStart and unregisters in onDestroyView.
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

public class CanceledFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<TakeOutOrderBean.TakeOutOrderData> orderList;
    private TakeOutOrderAdapter adapter;
    /**
     * Empty or null means the next request fetches the first page.
     */
    private String lastTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_take_out_order_list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times per view while EventBus.getDefault().unregister(this) runs only in
        // onDestroyView, so the isRegistered check gates each repeat.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        recyclerView.setLinearLayout();
        recyclerView.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        // Gives every card a dp_5 margin on all four sides.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(getResources().getDimensionPixelSize(R.dimen.dp_5), getResources()
                                .getDimensionPixelSize(R.dimen.dp_5), getResources().getDimensionPixelSize(R.dimen
                                .dp_5),
                        getResources().getDimensionPixelSize(R.dimen.dp_5));
            }
        });
        recyclerView.setOnPullLoadMoreListener(this);
        // The base class sets up statusView around the inner RecyclerView; the callbacks below
        // switch it.
        initStatusView(recyclerView.getRecyclerView());
        orderList = new ArrayList<>();
        adapter = new TakeOutOrderAdapter(getContext(), orderList, 0);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps are ignored while the list is empty; otherwise the tapped order's order_id
                // goes to the detail screen under "order_id".
                if (orderList != null && orderList.size() > 0) {
                    Intent intent = new Intent(getActivity(), TakeOutOrderDetailActivity.class);
                    intent.putExtra("order_id", orderList.get(position).order_id);
                    startActivity(intent);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        // The list is emptied before the request, and the adapter is notified only when results
        // arrive.
        orderList.clear();
        recyclerView.setRefreshing(true);
        lastTime = null;
        requestOrders();
    }

    // lastTime holds the createtime of the last loaded order and is sent to fetch the next page
    private void requestOrders() {
        Map<String, Object> map = new HashMap<>();
        // Captured before the call, because lastTime changes when a response arrives; final so the
        // callback can read it.
        final boolean firstPage = TextUtils.isEmpty(lastTime);
        if (!TextUtils.isEmpty(lastTime)) {
            map.put("last_time", lastTime);
        }
        // status and only_self are the same on every request; only last_time varies.
        map.put("status", 0);
        map.put("only_self", false);
        ApiClient.getInstance().post("/cater/getwaimaiorderlist", map, this, new JsonCallback<TakeOutOrderBean>
                (TakeOutOrderBean.class) {
            @Override
            public void onSuccess(Response<TakeOutOrderBean> response) {
                // Skips all UI work once the inherited destroyed flag is set, and ignores a
                // response with no body.
                if (!destroyed && response != null && response.body() != null) {
                    recyclerView.setPullLoadMoreCompleted();
                    TakeOutOrderBean orderBean = response.body();
                    if (orderBean.result) {
                        ArrayList<TakeOutOrderBean.TakeOutOrderData> retList = (ArrayList) orderBean.data;
                        if (retList != null && retList.size() > 0) {
                            // A first-page result replaces whatever the list holds instead of
                            // being appended to it.
                            if (firstPage) {
                                orderList.clear();
                            }
                            orderList.addAll(retList);
                            // For example, if the last row loaded has createtime T, the next
                            // onLoadMore sends last_time = T.
                            lastTime = orderList.get(orderList.size() - 1).createtime;
                            statusView.showContent();
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty first page shows the empty view; an empty later page means
                            // the end was reached, so load-more is turned off until onRefresh
                            // turns it back on.
                            if (firstPage) {
                                statusView.showEmpty();
                            } else {
                                recyclerView.setPushRefreshEnable(false);
                                statusView.showContent();
                            }
                        }
                    } else {
                        toastHelper.showToast(orderBean.msg);
                        // On a server-side failure the error view appears only if no page has
                        // loaded yet; otherwise the loaded rows stay visible.
                        if (TextUtils.isEmpty(lastTime)) {
                            statusView.showError();
                        } else {
                            statusView.showContent();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<TakeOutOrderBean> response) {
                super.onError(response);
                if (!destroyed) {
                    // Stops the refresh or load-more indicator so the list can be pulled again.
                    recyclerView.setPullLoadMoreCompleted();
                }
            }
        });
    }

    @Override
    public void onErrorViewClick(View v) {
        // Retries with the current lastTime rather than resetting it.
        requestOrders();
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on in case an earlier empty page turned it off.
        recyclerView.setPushRefreshEnable(true);
        recyclerView.setRefreshing(true);
        lastTime = null;
        requestOrders();
    }

    @Override
    public void onLoadMore() {
        requestOrders();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakeOutEvent(NoticeEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onStart, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
