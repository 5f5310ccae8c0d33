/*
 * Lists unpaid board orders in a two-column grid, filtered by an optional keyword and loaded page
 * by page from the /cater/getboardorderlist endpoint with un_paid always set. initView builds the
 * grid and fetches page 1 once. After that, each of these calls loadOrders with the current
 * pageIndex and keyword: a search from the keyboard action or the search button, pull to refresh,
 * load more, the error view's retry and two EventBus events. Page 1 replaces orderList and later
 * pages append to it. Tapping an entry opens its order details.
 */
package com.cyvilor.cmfoodchain.home.activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.event.DateRangeEvent;
import com.cyvilor.cmfoodchain.event.ReportEvent;
import com.cyvilor.cmfoodchain.home.adapter.PostCheckoutModelAdapter;
import com.cyvilor.cmfoodchain.home.bean.PostCheckoutModelBean;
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

public class UnPaidOrderActivity extends BaseTitleActivity
        implements IndexCallback, PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    private PostCheckoutModelAdapter adapter;
    /**
     * The list handed to the adapter. loadOrders clears or extends it in place, then notifies the
     * adapter.
     */
    private ArrayList<PostCheckoutModelBean.PostCheckoutModelData> orderList;
    private int pageIndex = 1;
    /**
     * Last non-empty search text. It stays null until a search, and refresh and load more keep it,
     * so pull to refresh reloads the filtered results.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_un_paid_order;
    }

    @Override
    protected void initView() {
        setTitle("未支付桌位");
        setupRecyclerView();
        tvSearch.setOnClickListener(this);
        editSearch.setInputType(InputType.TYPE_CLASS_TEXT);
        // Only '#', digits and ASCII letters can be typed, so spaces and other symbols never reach
        // the keyword.
        editSearch.setKeyListener(DigitsKeyListener.getInstance("#0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ"));
        // setKeyListener switches the input type to the listener's numeric type. This line puts
        // the text keyboard back while keeping the character filter.
        editSearch.setRawInputType(InputType.TYPE_CLASS_TEXT);
        editSearch.setOnEditorActionListener((textView, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String strKey = editSearch.getText().toString().trim();
                // Blank or spaces-only text keeps the previous keyword and only shows a toast.
                if (!TextUtils.isEmpty(strKey)) {
                    keyword = strKey;
                    pageIndex = 1;
                    // A new search starts from page 1 and turns load more back on, since an empty
                    // later page may have switched it off.
                    recyclerView.setPushRefreshEnable(true);
                    showLoading("搜索中", false);
                    loadOrders();
                } else {
                    toaster.show("请输入关键词进行搜索");
                }
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
        // The only automatic load. Coming back from order details does not reload this list; only
        // the events, a refresh or a search do.
        showLoading("加载中", false);
        loadOrders();
    }

    private void setupRecyclerView() {
        attachRecyclerView(recyclerView.getRecyclerView());
        recyclerView.setGridLayout(2);
        recyclerView.setOnPullLoadMoreListener(this);
        recyclerView.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.dp_14);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, spacingInPixels, true));
        orderList = new ArrayList<>();
        adapter = new PostCheckoutModelAdapter(this, orderList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onIndex(Object data, int position) {
        //点击桌位进入订单详情
        Intent intent = new Intent();
        intent.setClass(UnPaidOrderActivity.this, OrderDetailsActivity.class);
        // position comes from the adapter and indexes the same orderList. Every entry opens
        // details, whatever its status.
        intent.putExtra("order_id", orderList.get(position).getOrder_id());
        startActivity(intent);
    }

    private void loadOrders() {
        Map<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        // un_paid is always true here. keyword is sent as it stands, which is null before any
        // search.
        params.put("un_paid", true);
        params.put("keyword", keyword);
        ApiClient.getInstance().post("/cater/getboardorderlist", params, this, new JsonCallback<PostCheckoutModelBean>(PostCheckoutModelBean.class) {
            @Override
            public void onSuccess(Response<PostCheckoutModelBean> response) {
                if (!destroyed) {
                    hideLoading();
                    recyclerView.setPullLoadMoreCompleted();
                    if (response != null && response.body() != null) {
                        PostCheckoutModelBean body = response.body();
                        if (body.result) {//联网请求成功
                            ArrayList<PostCheckoutModelBean.PostCheckoutModelData> newData = body.data;
                            if (pageIndex == 1) {  //初始化数据，页码定义位1
                                orderList.clear();      //显示第一页时数据
                                // Notifying right after the clear makes the emptied list draw even
                                // when page 1 brings no rows.
                                adapter.notifyDataSetChanged();
                            }
                            // A non-empty page is appended. An empty later page keeps the current
                            // rows and turns loading more off until onRefresh or a search.
                            if (null != newData && newData.size() > 0) {
                                orderList.addAll(newData);
                                adapter.notifyDataSetChanged();
                                multiStateView.showContent();
                            } else {
                                if (pageIndex == 1) {
                                    //显示空页面
                                    multiStateView.showEmpty();
                                } else {
                                    recyclerView.setPushRefreshEnable(false);
                                    //此处只显示第一页的空页面
                                    multiStateView.showContent();
                                }
                            }
                        } else {
                            // A reply with result false shows the server's message and the error
                            // view, whose retry reloads the current page.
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
                    recyclerView.setPullLoadMoreCompleted();
                    multiStateView.showError();
                }
            }
        });
    }

    @Override
    public void onErrorChildClick(View errorChildView) {
        super.onErrorChildClick(errorChildView);
        // Retries with the current pageIndex and keyword, so a failed later page is asked for
        // again.
        loadOrders();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Turn loading more back on in case an empty later page switched it off.
        recyclerView.setPushRefreshEnable(true);
        loadOrders();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request. The reply handler reads it to choose between replacing and
        // appending.
        pageIndex++;
        loadOrders();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search:
                // Runs the same steps as the keyboard search action in initView.
                String strKey = editSearch.getText().toString().trim();
                if (TextUtils.isEmpty(strKey)) {
                    toaster.show("请输入关键词进行搜索");
                } else {
                    keyword = strKey;
                    pageIndex = 1;
                    recyclerView.setPushRefreshEnable(true);
                    showLoading("搜索中", false);
                    loadOrders();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, and EventBus rejects a duplicate
        // registration, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Delivered on the main thread because onRefresh touches views. The current keyword is kept.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base teardown. This pairs with the register in onStart.
        EventBus.getDefault().unregister(this);
    }

}
