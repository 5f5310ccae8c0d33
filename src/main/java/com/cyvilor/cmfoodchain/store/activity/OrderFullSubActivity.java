/*
 * Lists the activities returned by /cater/getactivities for the shop and lets the user create,
 * edit, pause or resume, and delete them. The list is fetched, with the take-out flag from the
 * launching intent, on every onResume, on pull-to-refresh and on retry from the error view; each
 * reply replaces dataList and the adapter items. Status changes all go through
 * updateActivityStatus, which reads the shared pendingStatus field. onPauseClick sets that field
 * to 0 or 1 and a confirmed delete sets it to 2; on success the local list is edited and the
 * adapter refreshed without refetching.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.OrderFullSubAdapter;
import com.cyvilor.cmfoodchain.store.bean.OrderFullSubBean;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderFullSubActivity extends BaseTitleActivity implements CommonDialog.OnDialogClickListener, OrderFullSubAdapter.OnActionListener {

    private OrderFullSubAdapter adapter;
    private List<OrderFullSubBean.OrderFullSubData> dataList = new ArrayList<>();

    /**
     * Read from the is_take_out extra; it is sent as is_waimai and passed on when a new rule is
     * created.
     */
    private boolean isTakeOut;
    private ToastHelper toaster;

    @BindView(R.id.order_full_sub_rv)
    PullLoadMoreRecyclerView orderFullSubRv;

    /**
     * Item and position recorded by onDeleteClick for use once the delete dialog is confirmed.
     */
    private OrderFullSubBean.OrderFullSubData selectedData;
    private int selectedPosition;
    /**
     * Status sent by updateActivityStatus: 0 or 1 from a pause toggle, 2 for delete. The success
     * callback reads it again, so its value at reply time decides how the list is edited.
     */
    private int pendingStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_full_sub;
    }

    @Override
    protected void initView() {
        setRecyclerView(orderFullSubRv.getRecyclerView());
        toaster = new ToastHelper(this);
        initTitleBar();
        initRecyclerView();
        isTakeOut = getIntent().getBooleanExtra("is_take_out", false);
    }

    @Override
    public void onErrorChildClick(View view) {
        loadActivities();
    }

    @Override
    protected void onResume() {
        super.onResume();
        orderFullSubRv.setRefreshing(true);
        loadActivities();
    }

    /**
     * The refresh indicator is stopped on every outcome. A false result toasts the message and
     * shows the error view. An empty or null list shows the empty view and leaves the adapter's
     * previous items in place.
     */
    private void loadActivities() {
        Map<String, Object> params = new HashMap<>();
        params.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/getactivities", params, this, new JsonCallback<OrderFullSubBean>(OrderFullSubBean.class) {
            @Override
            public void onSuccess(Response<OrderFullSubBean> response) {
                if (destroyed || response.body() == null) return;
                orderFullSubRv.setPullLoadMoreCompleted();
                OrderFullSubBean orderFullSubBean = response.body();
                if (orderFullSubBean.result) {
                    List<OrderFullSubBean.OrderFullSubData> result = orderFullSubBean.data;
                    if (result != null && result.size() > 0) {
                        statusView.showContent();
                        // dataList now refers to the server's list. updateActivityStatus edits
                        // entries of dataList and then calls notifyDataSetChanged.
                        dataList = result;
                        adapter.setItems(dataList);
                    } else {
                        statusView.showEmpty();
                    }
                } else {
                    toaster.showToast(orderFullSubBean.msg);
                    statusView.showError();
                }
            }

            @Override
            public void onError(Response<OrderFullSubBean> response) {
                super.onError(response);
                if (destroyed) return;
                orderFullSubRv.setPullLoadMoreCompleted();
                statusView.showError();
            }
        });
    }

    private void initRecyclerView() {
        orderFullSubRv.setPullRefreshEnable(true);
        // Push loading is off. Of the two listener callbacks, only onRefresh() reloads.
        orderFullSubRv.setPushRefreshEnable(false);
        adapter = new OrderFullSubAdapter(this, dataList);
        adapter.setOnActionListener(this);
        orderFullSubRv.setLinearLayout();
        orderFullSubRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int offset = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                outRect.top = offset;
            }
        });
        orderFullSubRv.setAdapter(adapter);
        orderFullSubRv.setColorSchemeResources(R.color.color_FD6E01);
        orderFullSubRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                loadActivities();
            }
        });
    }

    private void initTitleBar() {
        setTitleRes(R.string.text_order_full_sub);
        showActionButtons(new int[]{R.string.text_create}, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens the rule editor in create mode and passes the take-out flag along.
            case R.id.save_tv:
                Intent mIntent = new Intent(this, InsertActiveRuleActivity.class);
                mIntent.putExtra("title", R.string.text_insert_active_rule);
                mIntent.putExtra("is_take_out", isTakeOut);
                startActivity(mIntent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPauseClick(OrderFullSubBean.OrderFullSubData data) {
        if (data == null) return;
        pendingStatus = data.status == 0 ? 1 : 0;
        updateActivityStatus(data, -1);
    }

    @Override
    public void onDeleteClick(OrderFullSubBean.OrderFullSubData data, int position) {
        if (data == null) return;
        selectedData = data;
        selectedPosition = position;
        showDeleteDialog();
    }

    @Override
    public void onEditClick(OrderFullSubBean.OrderFullSubData data) {
        Intent mIntent = new Intent(this, InsertActiveRuleActivity.class);
        mIntent.putExtra("title", R.string.text_edit_active_rule);
        mIntent.putExtra("data", data);
        startActivity(mIntent);
    }

    /**
     * Shows a blocking loading dialog and posts aid with pendingStatus, then applies the change
     * locally on success. Status 2 removes item from dataList. Status 0 first sets every entry to
     * 1 and then item to 0, so at most one entry stays at 0, and status 1 sets only item. Example:
     * with statuses [0,1,1], pausing the third sends 0 and yields [1,1,0]. A false result toasts
     * the message and leaves the list as it was.
     */
    private void updateActivityStatus(final OrderFullSubBean.OrderFullSubData item, final int position) {
        showLoading("修改中...", false);
        Map<String, Object> params = new HashMap<>();
        params.put("aid", item.aid);
        params.put("status", pendingStatus);
        ApiClient.getInstance().post("/cater/setactivitystatus", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed || response.body() == null) return;
                BaseBean result = response.body();
                dismissLoading();
                if (result.result) {
                    if (pendingStatus == 2) {
                        dataList.remove(item);
                    } else {
                        if (pendingStatus == 0) {
                            if (dataList != null && dataList.size() > 0) {
                                for (int i = 0; i < dataList.size(); i++) {
                                    OrderFullSubBean.OrderFullSubData data = dataList.get(i);
                                    data.status = 1;
                                }
                                item.status = pendingStatus;
                            }
                        } else {
                            item.status = pendingStatus;
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    toaster.showToast(result.msg);
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (destroyed) return;
                dismissLoading();
            }
        });
    }

    private void showDeleteDialog() {
        new CommonDialog.Builder(this)
                .message("是否删除?")
                .positiveBtnString("确定")
                .negativeBtnString("取消")
                .show();
    }

    @Override
    public void onNegativeClick(DialogFragment fragment, int value) {
        fragment.dismissAllowingStateLoss();
    }

    @Override
    public void onPositiveClick(DialogFragment fragment, int value) {
        pendingStatus = 2;
        updateActivityStatus(selectedData, selectedPosition);
    }
}
