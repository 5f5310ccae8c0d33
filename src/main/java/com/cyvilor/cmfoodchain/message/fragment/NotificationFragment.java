/*
 * Shows deal notices fetched by posting to "/cater/getdealnotices", paged by a time cursor rather
 * than a page number. lazyLoad reads the login data: for merchants it loads at once, and for other
 * users checkAuthAndLoad looks for auth id 25. Without that id it shows a no-permission view and
 * turns off both pull gestures. refreshFromStart resets the cursor to 0 before loading, while
 * load-more sends the cursor taken from the last notice received. The refreshing flag is shared
 * between these paths and handleResponse.
 */
package com.cyvilor.cmfoodchain.message.fragment;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.home.bean.NotificationBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.message.adapter.NotificationAdapter;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationFragment extends BaseFragment {

    @BindView(R.id.notification_rv)
    PullLoadMoreRecyclerView notificationRv;
    private boolean refreshing = true;
    private List<NotificationBean.NotificationData> notices = new ArrayList<>();
    private NotificationAdapter adapter;
    /**
     * Paging cursor sent as lasttime: 0 means start from the beginning. After a non-empty page it
     * holds that page's last finishtime, so a page ending at 1500 makes the next load-more send
     * 1500.
     */
    private long lastTime;
    /**
     * Read again in lazyLoad, so the permission check uses the login data current at that moment.
     */
    private LoginBean.LoginData user;
    private View noAuthView;
    private ToastHelper toastHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.notification_fragment;
    }

    @Override
    protected void initView() {
        user = BaseApplication.getInstance().getLoginData();
        toastHelper = new ToastHelper(getActivity());
        // Inflated once with no parent, then shown through statusView.showCustomView whenever
        // permission is missing.
        noAuthView = LayoutInflater.from(getContext()).inflate(R.layout.layout_status_no_auth, null, false);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        initStatusView(notificationRv.getRecyclerView());
        adapter = new NotificationAdapter(getActivity(), notices);
        notificationRv.setLinearLayout();
        notificationRv.setAdapter(adapter);
        notificationRv.setPullRefreshEnable(true);
        notificationRv.setPushRefreshEnable(true);
        notificationRv.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        notificationRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshFromStart();
            }

            @Override
            public void onLoadMore() {
                // lastTime is left as is, so the next page starts after the last notice already
                // received.
                refreshing = false;
                loadNotices();
            }
        });
    }

    private void refreshFromStart() {
        this.lastTime = 0;
        refreshing = true;
        notificationRv.setRefreshing(true);
        loadNotices();
    }

    @Override
    public void onErrorViewClick(View v) {
        // A retry from the error view starts again from cursor 0 instead of repeating the failed
        // page.
        refreshFromStart();
    }

    @Override
    protected void lazyLoad() {
        user = BaseApplication.getInstance().getLoginData();
        // Both pulls are re-enabled here because an earlier check in checkAuthAndLoad may have
        // turned them off.
        notificationRv.setPullRefreshEnable(true);
        notificationRv.setPushRefreshEnable(true);
        // Merchants skip the auth check and load straight away.
        if (!user.merchant) {
            checkAuthAndLoad();
        } else {
            lastTime = 0;
            refreshing = true;
            notificationRv.setRefreshing(true);
            refreshFromStart();
        }
    }

    private void checkAuthAndLoad() {
        if (!user.merchant) {
            List<LoginBean.LoginData.AuthData> authArray = user.auth;
            // A null auth list shows the no-permission view and blocks both gestures, so no
            // request can be triggered.
            if (authArray == null) {
                statusView.showCustomView(noAuthView);
                notificationRv.setPullRefreshEnable(false);
                notificationRv.setPushRefreshEnable(false);
            } else {
                // non-merchant users need auth id 25 to load the notices
                boolean hasPermission = false;
                // With an empty list, hasPermission stays false, so the no-permission view is also
                // shown again by the branch below.
                if (authArray.size() > 0) {
                    for (LoginBean.LoginData.AuthData authData : authArray) {
                        // The scan stops at the first matching entry.
                        if (authData.id == 25) {
                            hasPermission = true;
                            break;
                        }
                    }
                } else {
                    statusView.showCustomView(noAuthView);
                    notificationRv.setPullRefreshEnable(false);
                    notificationRv.setPushRefreshEnable(false);
                }
                if (hasPermission) {
                    lastTime = 0;
                    refreshing = true;
                    notificationRv.setRefreshing(true);
                    refreshFromStart();
                } else {
                    statusView.showCustomView(noAuthView);
                    notificationRv.setPullRefreshEnable(false);
                    notificationRv.setPushRefreshEnable(false);
                }
            }
        } else {
            lastTime = 0;
            refreshing = true;
            notificationRv.setRefreshing(true);
            refreshFromStart();
        }
    }

    private void loadNotices() {
        Map<String, Object> map = new HashMap<>();
        // The only paging parameter; the server gets no page index.
        map.put("lasttime", lastTime);
        ApiClient.getInstance().post("/cater/getdealnotices", map, this, new
                JsonCallback<NotificationBean>(NotificationBean.class) {
                    @Override
                    public void onSuccess(Response<NotificationBean> response) {
                        if (destroyed)
                            return;
                        if (response.body() != null) {
                            // The pull indicators are finished only when a body is present.
                            notificationRv.setPullLoadMoreCompleted();
                            NotificationBean bean = response.body();
                            if (bean.result) {
                                handleResponse(bean);
                            } else {
                                toastHelper.showToast(bean.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<NotificationBean> response) {
                        super.onError(response);
                        if (destroyed)
                            return;
                        notificationRv.setPullLoadMoreCompleted();
                        statusView.showError();
                    }
                });
    }

    private void handleResponse(NotificationBean bean) {
        // The field is replaced by the page just received, which may be null, hence the null check
        // below.
        this.notices = bean.data;
        if (notices != null && notices.size() > 0) {
            statusView.showContent();
            // The cursor advances to the last notice's finishtime, e.g. a page whose last item has
            // finishtime 2000 makes the next load-more send lasttime 2000.
            lastTime = notices.get(notices.size() - 1).finishtime;
            adapter.setData(notices, refreshing);
        } else {
            // On a load-more an empty page changes nothing on screen, and the cursor keeps its
            // value.
            if (refreshing)
                statusView.showEmpty();
        }
    }
}
