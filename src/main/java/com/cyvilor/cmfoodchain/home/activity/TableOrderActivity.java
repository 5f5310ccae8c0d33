/*
 * Shows board orders as a two-column grid that pages in from the /cater/getboardorderlist
 * endpoint, and opens a screen for the tapped entry. onResume, pull to refresh, load more, the
 * error view's retry and two EventBus events all end in loadOrders, which reads pageIndex.
 * onResume and onRefresh first set pageIndex back to 1, while onLoadMore raises it. The reply
 * either replaces orderList (page 1) or extends it (later pages), and the adapter draws from that
 * same list. Tapping an entry opens order details or the ordering screen, depending on its order
 * status.
 */
package com.cyvilor.cmfoodchain.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.event.DateRangeEvent;
import com.cyvilor.cmfoodchain.event.ReportEvent;
import com.cyvilor.cmfoodchain.home.adapter.PostCheckoutModelAdapter;
import com.cyvilor.cmfoodchain.home.bean.PostCheckoutModelBean;
import com.cyvilor.cmfoodchain.order.activity.GuestsOrderActivity;
import com.cyvilor.cmfoodchain.order.activity.OrderDetailsActivity;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.decoration.GridSpacingItemDecoration;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:根据桌位查询桌位当前情况
 */
public class TableOrderActivity extends BaseActivity implements IndexCallback,
        PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.order_rv)
    PullLoadMoreRecyclerView orderRv;

    private PostCheckoutModelAdapter adapter;
    /**
     * Rows shown in the grid. This is the list passed to the adapter, and loadOrders changes it in
     * place before calling notifyDataSetChanged.
     */
    private ArrayList<PostCheckoutModelBean.PostCheckoutModelData> orderList;
    /**
     * 1-based page number sent as page_index. A value of 1 makes the reply replace the list
     * instead of appending to it.
     */
    private int pageIndex = 1;
    /**
     * Passed to every loadOrders call in this class. While it is false, the un_paid key is left
     * out of the request.
     */
    private boolean unPaidOnly = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_table_order;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the screen becomes visible again, and EventBus refuses a second
        // register of the same subscriber, hence the check. Registration lasts until onDestroy, so
        // events also arrive while the screen is stopped.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        setupRecyclerView();
        titleBackIv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onEmptyChildClick(view);
        switch (view.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoading("加载中", false);
        // onResume also runs after creation, so this is the first load too. Coming back from a
        // details or ordering screen reloads from page 1, with loading more back on.
        pageIndex = 1;
        orderRv.setPushRefreshEnable(true);
        loadOrders(unPaidOnly);
    }

    /**
     * Delivered on the main thread because onRefresh touches views. Both subscribed events reload
     * from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefrshOrderEvent(ReportEvent reportEvent) {
        if (null != reportEvent)
            onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSockUpdateEvent(DateRangeEvent dateRangeEvent) {
        if (null != dateRangeEvent)
            onRefresh();
    }

    private void setupRecyclerView() {
        attachRecyclerView(orderRv.getRecyclerView());
        // Two columns. The decoration below is given the same count of 2, with dp_14 spacing.
        orderRv.setGridLayout(2);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_14);
        orderRv.addItemDecoration(new GridSpacingItemDecoration(2, spacingInPixels, true));
        orderRv.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        orderRv.setOnPullLoadMoreListener(this);
        // The list must exist before the adapter is built, because the adapter is handed this
        // list.
        orderList = new ArrayList<>();
        adapter = new PostCheckoutModelAdapter(this, orderList);
        adapter.setOnItemClickListener(this);
        orderRv.setAdapter(adapter);
    }

    private void loadOrders(boolean unPaid) {
        Map<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        // un_paid is put in the map only when true. False leaves the key out instead of sending
        // false.
        if(unPaid){
            params.put("un_paid", unPaid);
        }
        ApiClient.getInstance().post("/cater/getboardorderlist", params, this, new JsonCallback<PostCheckoutModelBean>(PostCheckoutModelBean.class) {
            @Override
            public void onSuccess(Response<PostCheckoutModelBean> response) {
                // The reply can land after the activity is gone. The destroyed flag guards all
                // view work.
                if (!destroyed) {
                    hideLoading();
                    // Stops whichever indicator, pull or load more, started this request.
                    orderRv.setPullLoadMoreCompleted();
                    // A null reply or body only hides the indicators and leaves the list and the
                    // state view as they were.
                    if (response != null && response.body() != null) {
                        PostCheckoutModelBean body = response.body();
                        if (body.result) {//联网请求成功
                            ArrayList<PostCheckoutModelBean.PostCheckoutModelData> newData = body.data;
                            if (pageIndex == 1) {  //初始化数据，页码定义位1
                                orderList.clear();      //显示第一页时数据
                            }
                            // Example: page 1 brings 10 rows, so the list holds 10. Load more asks
                            // for page 2 and gets 10, so the list holds 20. Page 3 comes back
                            // empty, so the list stays at 20 and loading more is switched off.
                            if (null != newData && newData.size() > 0) {
                                orderList.addAll(newData);
                                adapter.notifyDataSetChanged();
                                multiStateView.showContent();
                            } else {
                                if (pageIndex == 1) {
                                    //显示空页面
                                    multiStateView.showEmpty();
                                } else {
                                    // A later page that comes back empty keeps the rows already
                                    // loaded on screen and turns loading more off. Only page 1
                                    // can show the empty view. onRefresh and onResume turn it
                                    // back on.
                                    orderRv.setPushRefreshEnable(false);
                                    //此处只显示第一页的空页面
                                    multiStateView.showContent();
                                }
                            }
                        } else {
                            // A reply with result false shows the server's message and the error
                            // view. Tapping the error view reloads the current pageIndex through
                            // onErrorChildClick.
                            toaster.show(body.msg);
                            multiStateView.showError();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<PostCheckoutModelBean> response) {
                super.onError(response);
                if (!destroyed) {
                    hideLoading();
                    orderRv.setPullLoadMoreCompleted();
                    multiStateView.showError();
                }
            }
        });
    }

    @Override
    public void onErrorChildClick(View errorChildView) {
        super.onErrorChildClick(errorChildView);
        // Retries with the current pageIndex, so a failed load more asks for that same later page
        // again, not page 1.
        loadOrders(unPaidOnly);
    }

    @Override
    public void onRefresh() {
        // Also the reload path for both EventBus events.
        pageIndex = 1;
        orderRv.setPushRefreshEnable(true);
        loadOrders(unPaidOnly);
    }

    @Override
    public void onLoadMore() {
        // Raised before the request. The reply handler reads it back to decide between replacing
        // and appending.
        pageIndex++;
        loadOrders(unPaidOnly);
    }


    @Override
    public void onIndex(Object data, int position) {
        // position comes from the adapter and indexes this same orderList.
        if (null != orderList && orderList.size() > 0) {
            PostCheckoutModelBean.PostCheckoutModelData item = orderList.get(position);
            if (item == null)
                return;
            // order_status arrives as a string and is parsed to an int for the switch.
            int order_status = Integer.parseInt(item.getOrder_status());
            Intent intent = new Intent();
            // Statuses 1, 3, 4, 5 and 6 open order details by order_id. Any other value, 2
            // included, opens the ordering screen with the entry's board number and board id.
            switch (order_status) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                    intent.setClass(this, OrderDetailsActivity.class);
                    intent.putExtra("order_id", item.getOrder_id());
                    startActivity(intent);
                    break;
                default:
                    //点单
                    intent.setClass(this, GuestsOrderActivity.class);
                    intent.putExtra("desk_info_name", item.getBoard_num());
                    intent.putExtra("desk_info_id", item.getBoard_id());
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown. This pairs with the register in onStart.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
