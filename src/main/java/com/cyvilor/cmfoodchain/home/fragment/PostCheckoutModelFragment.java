/*
 * Shows the board order list in a two-column PullLoadMoreRecyclerView, loaded page by page from
 * /cater/getboardorderlist. onResume, pull-to-refresh, ReportEvent and DateRangeEvent set
 * pageIndex back to 1 and reload, while loading more raises pageIndex and appends. Every path goes
 * through tryLazyLoad, whose callback fills orderList for the adapter and switches the status view
 * between content, empty and error. A tapped order opens either order details or the ordering
 * screen, chosen by its status.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.event.DateRangeEvent;
import com.cyvilor.cmfoodchain.event.ReportEvent;
import com.cyvilor.cmfoodchain.home.adapter.PostCheckoutModelAdapter;
import com.cyvilor.cmfoodchain.home.bean.PostCheckoutModelBean;
import com.cyvilor.cmfoodchain.order.activity.GuestsOrderActivity;
import com.cyvilor.cmfoodchain.order.activity.OrderDetailsActivity;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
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

public class PostCheckoutModelFragment extends BaseFragment implements IndexCallback, PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.order_rv)
    PullLoadMoreRecyclerView orderRv;

    /**
     * orderList is handed to the adapter when it is created; the response handler changes this
     * list in place and then calls notifyDataSetChanged.
     */
    private PostCheckoutModelAdapter orderAdapter;
    private ArrayList<PostCheckoutModelBean.PostCheckoutModelData> orderList;

    /**
     * Used only to show the server's message when a request reports failure.
     */
    private ToastHelper loadingDialog;

    /**
     * 1-based page number sent as page_index; onLoadMore raises it before requesting, and
     * onRefresh and onResume set it back to 1.
     */
    private int pageIndex = 1;//pageIndex分页
    /**
     * When true, requests also send un_paid=true; when false the parameter is left out.
     */
    private boolean unPaid = false;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_post_checkout_model;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Checked because onStart repeats while the view lives; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        loadingDialog = new ToastHelper(getContext());
        initRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume, with loading more back on as onRefresh does.
        // Either callback dismisses the loading indicator.
        showLoading("加载中", false);//显示加载进度条
        pageIndex = 1;
        orderRv.setPushRefreshEnable(true);
        tryLazyLoad(unPaid);
    }

    /**
     * Both events trigger a reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefrshOrderEvent(ReportEvent reportEvent) {
        if (reportEvent != null) {
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSockUpdateEvent(DateRangeEvent dateRangeEvent) {
        if (dateRangeEvent != null) {
            onRefresh();
        }
    }

    private void initRecyclerView() {
        initStatusView(orderRv.getRecyclerView());
        // The span count 2 must match the 2 given to GridSpacingItemDecoration below, or the
        // spacing would be worked out for the wrong number of columns.
        orderRv.setGridLayout(2);//设置网格布局
        final int itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_14);//设置间隔
        Logger.log("px", itemSpacing + "-------->");
        orderRv.addItemDecoration(new GridSpacingItemDecoration(2, itemSpacing, true));

        orderRv.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        // This fragment handles both pull-to-refresh (onRefresh) and load-more (onLoadMore).
        orderRv.setOnPullLoadMoreListener(this);

        orderList = new ArrayList<>();
        orderAdapter = new PostCheckoutModelAdapter(getContext(), orderList);
        // Item taps come back through IndexCallback.onIndex.
        orderAdapter.setOnItemClickListener(this);
        orderRv.setAdapter(orderAdapter);
    }

    /**
     * 看板订单信息
     */
    private void tryLazyLoad(final boolean unPaid) {
        // The request uses whatever pageIndex holds, so callers set it first.
        final Map<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        if (unPaid) params.put("un_paid", unPaid);
        ApiClient.getInstance()
                .post("/cater/getboardorderlist", params, this,
                        new JsonCallback<PostCheckoutModelBean>(PostCheckoutModelBean.class) {
                            @Override
                            public void onSuccess(Response<PostCheckoutModelBean> response) {
                                if (!destroyed) {
                                    // The loading indicator and pull animation stop before the
                                    // body is checked, so a null body leaves the list and status
                                    // view unchanged but stops the spinner.
                                    dismissLoading();
                                    orderRv.setPullLoadMoreCompleted();
                                    if (null != response && null != response.body()) {
                                        final PostCheckoutModelBean bodyData = response.body();
                                        if (bodyData.result) {//请求成功
                                            final ArrayList<PostCheckoutModelBean.PostCheckoutModelData> postCheckoutModelList = bodyData.data;
                                            // Page 1 clears the old list even when the new page is
                                            // empty, so a refresh that returns no orders shows the
                                            // empty view instead of old items.
                                            if (pageIndex == 1) {
                                                orderList.clear();
                                            }
                                            if (postCheckoutModelList != null && postCheckoutModelList.size() > 0) {
                                                orderList.addAll(postCheckoutModelList);
                                                orderAdapter.notifyDataSetChanged();
                                                statusView.showContent();
                                            } else {
                                                if (pageIndex == 1) {
                                                    statusView.showEmpty();
                                                } else {
                                                    // An empty later page marks the end of the data.
                                                    // onRefresh and onResume turn loading more back on.
                                                    orderRv.setPushRefreshEnable(false);
                                                    statusView.showContent();
                                                }
                                            }
                                        } else {
                                            // A false result shows the server message and the
                                            // error view; the list keeps its current items.
                                            loadingDialog.showToast(bodyData.msg);
                                            statusView.showError();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<PostCheckoutModelBean> response) {
                                super.onError(response);
                                if (!destroyed) {
                                    dismissLoading();
                                    orderRv.setPullLoadMoreCompleted();
                                    statusView.showError();
                                }
                            }
                        });
    }

    @Override
    public void onErrorViewClick(View view) {
        super.onErrorViewClick(view);
        tryLazyLoad(unPaid);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        orderRv.setPushRefreshEnable(true);
        tryLazyLoad(unPaid);
    }

    @Override
    public void onLoadMore() {
        // Example: after the first page and two load-mores pageIndex is 3; if page 3 comes back
        // empty, loading more stays off until the next refresh or resume.
        pageIndex += 1;
        tryLazyLoad(unPaid);
    }

    @Override
    public void onIndex(final Object obj, final int position) {
        // position indexes orderList directly, and order_status is parsed as a number: 1, 3, 4, 5
        // or 6 open OrderDetailsActivity with order_id, while any other value, for example 2,
        // opens GuestsOrderActivity with the board number and id as desk_info_name and
        // desk_info_id.
        if (orderList != null && orderList.size() > 0) {
            final PostCheckoutModelBean.PostCheckoutModelData orderModel = orderList.get(position);
            if (orderModel != null) {
                final int status = Integer.parseInt(orderModel.getOrder_status());//订单状态值
                final Intent intent = new Intent();
                switch (status) {
                    case 1:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        intent.setClass(getActivity(), OrderDetailsActivity.class);//跳转到订单详情界面
                        intent.putExtra("order_id", orderModel.getOrder_id());
                        startActivity(intent);
                        break;
                    default:
                        intent.setClass(getActivity(), GuestsOrderActivity.class);//跳转到点餐界面
                        intent.putExtra("desk_info_name", orderModel.getBoard_num());
                        intent.putExtra("desk_info_id", orderModel.getBoard_id());
                        startActivity(intent);
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Counterpart of the registration in onStart, done after super.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
