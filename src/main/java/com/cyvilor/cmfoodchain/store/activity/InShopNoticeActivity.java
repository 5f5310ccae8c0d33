/*
 * Lists the shop's in-store notices and lets the user add, delete or show/hide them. The list is
 * fetched from /cater/getnotices on every resume and on a tap of the error view, stored in notices
 * and handed to the adapter. The adapter reports delete and show/hide taps through
 * OnNoticeActionListener, and each tap records the notice and an action string in fields. A delete
 * waits for the confirmation dialog's positive click, while a toggle is sent at once, and both go
 * through updateNoticeStatus to /cater/setnoticestatus. On success the local list or the notice's
 * status changes and the affected rows are redrawn.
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
import com.cyvilor.cmfoodchain.store.adapter.InShopNoticeAdapter;
import com.cyvilor.cmfoodchain.store.bean.InShopNoticeBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InShopNoticeActivity extends BaseTitleActivity
        implements CommonDialog.OnDialogClickListener, InShopNoticeAdapter.OnNoticeActionListener {

    @BindView(R.id.in_shop_rv)
    PullLoadMoreRecyclerView inShopRv;

    private InShopNoticeAdapter adapter;
    /**
     * Stays null until the first successful load, so the adapter is first built with null in
     * setupRecyclerView, which runs from initView before onResume loads anything.
     */
    private List<InShopNoticeBean.InShopNoticeData> notices;
    /**
     * selectedNotice, action and position are captured when the request is sent and used again
     * when the server reply arrives.
     */
    private InShopNoticeBean.InShopNoticeData selectedNotice;
    /**
     * The isShow flag from the last toggle, which decides the status written back locally once the
     * server accepts the change.
     */
    private boolean status;
    /**
     * Adapter position of the toggled row, so that only that row is redrawn after the reply.
     */
    private int position;
    /**
     * Either "delete" or "edit"; the reply handler branches on a copy of this value.
     */
    private String action;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_in_shop_notice;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_in_shop_notice);
        showActionButtons(new int[]{R.string.text_add}, false);
        setRecyclerView(inShopRv.getRecyclerView());
        setupRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume also picks up notices added in CreateInShopNoticeActivity,
        // which is opened from onClick.
        loadNotices();
    }

    @Override
    public void onErrorChildClick(View childView) {
        loadNotices();
    }

    private void loadNotices() {
        showLoading("加载中", false);
        ApiClient.getInstance().post("/cater/getnotices", null, this, new JsonCallback<InShopNoticeBean>(InShopNoticeBean.class) {
            @Override
            public void onSuccess(Response<InShopNoticeBean> response) {
                // Once the activity is destroyed, a late reply is dropped so that no views are
                // touched.
                if (!isDestroyed && response.body() != null) {
                    InShopNoticeBean result = response.body();
                    hideLoading();
                    // When the server rejects the request, its message is shown and the content
                    // view stays up with whatever list was already loaded.
                    if (result.result) {
                        List<InShopNoticeBean.InShopNoticeData> data = result.data;
                        if (data != null && data.size() > 0) {
                            statusView.showContent();
                            // Later deletions remove items from this same list object.
                            notices = data;
                            adapter.setNotices(notices);
                        } else {
                            statusView.showEmpty();
                        }
                    } else {
                        toaster.showToast(result.msg);
                        statusView.showContent();
                    }
                }
            }

            @Override
            public void onError(Response<InShopNoticeBean> response) {
                super.onError(response);
                if (!isDestroyed) {
                    hideLoading();
                    // A failed request leaves the empty view on screen, not the error view.
                    statusView.showEmpty();
                }
            }
        });
    }

    private void setupRecyclerView() {
        inShopRv.setLinearLayout();
        // 下拉刷新
        inShopRv.setPullRefreshEnable(false);
        inShopRv.setPushRefreshEnable(false);
        //设置颜色
        inShopRv.setColorSchemeResources(R.color.color_FD6E01);
        inShopRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // The first row gets a dp_10 top gap; every other row gets a dp_1 gap, which works
                // as a thin divider.
                if (position == 0) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                } else {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_1);
                }
            }
        });
        adapter = new InShopNoticeAdapter(this, notices);
        adapter.setOnNoticeActionListener(this);
        inShopRv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // save_tv only opens the creation screen; the new notice shows up through the reload
            // in onResume.
            case R.id.save_tv:
                startActivity(new Intent(this, CreateInShopNoticeActivity.class));
                break;
        }
    }

    @Override
    public void onDelete(InShopNoticeBean.InShopNoticeData data) {
        // Only records the choice; nothing is sent until the positive click of the confirmation
        // dialog reaches onPositiveClick.
        selectedNotice = data;
        action = "delete";
        new CommonDialog.Builder(this)
                .message("您确定要删除该公告？")
                .positiveBtnString("确定")
                .negativeBtnString("取消")
                .show();
    }

    @Override
    public void onShowHideToggle(InShopNoticeBean.InShopNoticeData data, int position, boolean isShow) {
        InShopNoticeActivity.this.position = position;
        status = isShow;
        selectedNotice = data;
        action = "edit";
        // Unlike delete, a show/hide toggle is sent at once with no confirmation.
        updateNoticeStatus();
    }

    private void updateNoticeStatus() {
        // selectedNotice is null only before the first delete or toggle, and in that case no
        // request is made.
        if (selectedNotice != null) {
            // The final copies pin the reply to this request, so a tap that changes the fields
            // before the reply arrives cannot redirect it to another notice or action.
            final InShopNoticeBean.InShopNoticeData sentNotice = selectedNotice;
            final String sentAction = action;
            final boolean sentStatus = status;
            final int sentPosition = position;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("nid", selectedNotice.id);
            // Sends the status value the notice holds at send time, together with the action
            // string.
            params.put("status", selectedNotice.status);
            params.put("action", action);
            ApiClient.getInstance().post("/cater/setnoticestatus", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
                @Override
                public void onSuccess(Response<BaseBean> response) {
                    if (!isDestroyed && response.body() != null) {
                        BaseBean result = response.body();
                        if (result.result) {
                            if ("delete".equals(sentAction)) {
                                // List.remove(Object) drops the first element equal to the notice
                                // that the adapter reported.
                                notices.remove(sentNotice);
                                // Deleting the last notice switches to the empty view.
                                if (notices.size() > 0) {
                                    statusView.showContent();
                                } else {
                                    statusView.showEmpty();
                                }
                                adapter.notifyDataSetChanged();
                            } else if ("edit".equals(sentAction)) {
                                // For example, a toggle with isShow true sets status 0 and one
                                // with isShow false sets status 1, and then only row sentPosition
                                // is redrawn.
                                if (sentStatus) {
                                    sentNotice.status = 0;
                                } else {
                                    sentNotice.status = 1;
                                }
                                adapter.notifyItemChanged(sentPosition);
                            }
                        } else {
                            // On rejection the list and the notice stay unchanged and only the
                            // server message is shown.
                            toaster.showToast(result.msg);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int which) {
        // Sends whatever notice and action were last recorded, which after onDelete is the delete
        // request.
        updateNoticeStatus();
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int which) {

    }
}
