package com.cyvilor.cmfoodchain.shortorder.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.event.CartEvent;
import com.cyvilor.cmfoodchain.shortorder.adapter.UserCancelListAdapter;
import com.cyvilor.cmfoodchain.shortorder.bean.UserCancelBean;
import com.cyvilor.cmfoodchain.shortorder.dialog.RefuseUserApplyDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户取消外卖订单申请界面
 */
public class UserCancelListActivity extends BaseTitleActivity
        implements SwipeRefreshLayout.OnRefreshListener, CommonDialog.OnDialogClickListener,
        UserCancelListAdapter.OrderActionListener, RefuseUserApplyDialog.RefuseUserApplyListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private String userMobile;

    private UserCancelListAdapter adapter;
    private ArrayList<UserCancelBean.UserCancelData> cancelList;
    private RefuseUserApplyDialog refuseDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_cancel_list;
    }

    @Override
    protected void initViews() {
        setTitle("取消订单");
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        setupRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(getResources().getDimensionPixelSize(R.dimen.dp_5),
                            getResources().getDimensionPixelSize(R.dimen.dp_10),
                            getResources().getDimensionPixelSize(R.dimen.dp_5),
                            getResources().getDimensionPixelSize(R.dimen.dp_5));
                } else {
                    outRect.set(getResources().getDimensionPixelSize(R.dimen.dp_5),
                            getResources().getDimensionPixelSize(R.dimen.dp_5),
                            getResources().getDimensionPixelSize(R.dimen.dp_5),
                            getResources().getDimensionPixelSize(R.dimen.dp_5));
                }
            }
        });
        cancelList = new ArrayList<>();
        adapter = new UserCancelListAdapter(this, cancelList);
        adapter.setOrderActionListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        swipeRefreshLayout.setRefreshing(true);
        loadCancelList();
        super.onResume();
    }

    private void loadCancelList() {
        ApiClient.getInstance().post("/cater/getcancelwaimailist", null, this, new JsonCallback<UserCancelBean>(UserCancelBean.class) {
            @Override
            public void onSuccess(Response<UserCancelBean> response) {
                if (!destroyed) {
                    swipeRefreshLayout.setRefreshing(false);
                    if (response != null && response.body() != null) {
                        UserCancelBean cancelBean = response.body();
                        if (cancelBean.result) {
                            ArrayList<UserCancelBean.UserCancelData> dataList = cancelBean.data;
                            if (dataList != null && dataList.size() > 0) {
                                cancelList.clear();
                                cancelList.addAll(dataList);
                                statusLayout.showContent();
                                adapter.notifyDataSetChanged();
                            } else {
                                statusLayout.showEmpty();
                                EventBus.getDefault().post(new CartEvent());
                            }
                        } else {
                            toaster.show(cancelBean.msg);
                            statusLayout.showError();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<UserCancelBean> response) {
                super.onError(response);
                if (!destroyed) {
                    swipeRefreshLayout.setRefreshing(false);
                    statusLayout.showError();
                }
            }
        });
    }

    @Override
    public void onErrorChildClick(View v) {
        super.onErrorChildClick(v);
        loadCancelList();
    }

    @Override
    public void onRefresh() {
        loadCancelList();
    }

    private void dealCancelOrder(String orderId, String refuseReason, boolean isAgree) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // 同意用户取消申请
        params.put("agree_cancel_status", isAgree);
        // isAgree为true时，refuseReason传null，否则需传refuseReason
        if (!isAgree)
            params.put("refuse_reason", URLEncoder.encode(refuseReason));
        ApiClient.getInstance().post("/cater/dealcancelorder", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed) {
                    if (response != null && response.body() != null) {
                        hideLoading();
                        BaseBean bean = response.body();
                        if (bean.result) {
                            EventBus.getDefault().post(new CartEvent());
                            loadCancelList();
                        } else {
                            toaster.show(bean.msg);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!destroyed) {
                    hideLoading();
                }
            }
        });
    }

    /**
     * 同意或拒绝用户申请取消订单
     *
     * @param position 当前订单位置
     * @param isAgree  同意或拒绝
     */
    @Override
    public void onAgreeOrRefuse(int position, boolean isAgree) {
        UserCancelBean.UserCancelData data = cancelList.get(position);
        if (isAgree) {
            showLoading("处理中...", false);
            dealCancelOrder(data.order_id, null, true);
        } else {
            showRefuseDialog(data.order_id);
        }
    }

    /**
     * 联系用户{用户取消申请点击事件}
     *
     * @param position 当前订单位置
     */
    @Override
    public void onContactUser(int position) {
        UserCancelBean.UserCancelData data = cancelList.get(position);
        userMobile = data.user_mobile;
        showCallDialog("拨打电话", userMobile);
    }

    /**
     * 查看订单详情
     *
     * @param position 当前订单位置
     */
    @Override
    public void onItemClick(int position) {
        UserCancelBean.UserCancelData data = cancelList.get(position);
        Intent intent = new Intent(this, TakeOutOrderDetailActivity.class);
        intent.putExtra("order_id", data.order_id);
        startActivity(intent);
    }

    /**
     * 拒绝理由
     *
     * @param orderId 订单ID
     */
    private void showRefuseDialog(String orderId) {
        if (refuseDialog != null) {
            refuseDialog.dismissAllowingStateLoss();
        }
        refuseDialog = RefuseUserApplyDialog.newInstance(orderId);
        refuseDialog.setListener(this);
        if (!refuseDialog.isAdded()) {
            refuseDialog.show(getSupportFragmentManager(), "mRefuseUserApplyDialog");
        } else {
            refuseDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onRefuse(String orderId, String refuseReason) {
        // Shown once the reason is given, so closing the reason dialog leaves no loading behind.
        showLoading("处理中...", false);
        dealCancelOrder(orderId, refuseReason, false);
    }

    private void showCallDialog(String title, String content) {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.titleTextSize(14)
                .messageTextSize(18)
                .title(title)
                .message(content)
                .negativeBtnString("取消")
                .positiveBtnString("拨打")
                .titleColor(R.color.color_818181)
                .messageColor(R.color.color_333333)
                .positiveBtnColor(R.color.color_36383A)
                .negativeBtnColor(R.color.color_36383A)
                .show();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int which) {
        userMobile = null;
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int which) {
        if (!TextUtils.isEmpty(userMobile)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + userMobile));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
