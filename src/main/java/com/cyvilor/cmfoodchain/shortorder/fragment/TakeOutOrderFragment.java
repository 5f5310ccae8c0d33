/*
 * Hosts five order-status pages in a ViewPager under a row of five tab labels, with a sliding
 * indicator bar under the labels and a banner showing how many cancel requests are waiting.
 * initView wires the tabs, sizes the indicator and attaches the pager in that order, then colors
 * the first tab. Tab clicks and swipes both end in the pager's page listeners: the anonymous
 * listener animates the indicator and the fragment itself recolors the tabs. The banner count is
 * fetched on resume, on lazyLoad and whenever a CartEvent arrives. The banner opens the
 * cancel-request list, and a separate label opens order history.
 */
package com.cyvilor.cmfoodchain.shortorder.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.common.EmptyPageChangeListener;
import com.cyvilor.cmfoodchain.event.CartEvent;
import com.cyvilor.cmfoodchain.home.adapter.HomePagerAdapter;
import com.cyvilor.cmfoodchain.shortorder.activity.HistoryOrderActivity;
import com.cyvilor.cmfoodchain.shortorder.activity.UserCancelListActivity;
import com.cyvilor.cmfoodchain.shortorder.bean.UserCancelNumberBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外卖
 * */
public class TakeOutOrderFragment extends BaseFragment implements ViewPager.OnPageChangeListener
        , View.OnClickListener {

    /**
     * Opens HistoryOrderActivity on click; it is not one of the five pager tabs.
     */
    @BindView(R.id.tv_history_order)
    TextView tvHistoryOrder;
    @BindView(R.id.tv_pending_order)
    TextView tvPendingOrder;
    @BindView(R.id.tv_wait_delivered)
    TextView tvWaitDelivered;
    @BindView(R.id.tv_distribution)
    TextView tvDistribution;
    @BindView(R.id.tv_served)
    TextView tvServed;
    @BindView(R.id.tv_canceled)
    TextView tvCanceled;
    /**
     * initIndicator sets this bar's width and left margin, and moveIndicator animates its X.
     */
    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.vp_take_out)
    ViewPager vpTakeOut;
    /**
     * Hidden unless the latest count is above zero; tapping it opens UserCancelListActivity.
     */
    @BindView(R.id.tv_user_cancel_apply)
    TextView tvUserCancelApply;
    /**
     * Tab labels in pager order: index i must match the page at position i in initViewPager and
     * the index that onClick passes for that label.
     */
    private List<TextView> tabViews;
    /**
     * Left offset of the indicator inside one tab slot, set by initIndicator and added to every
     * target X in moveIndicator.
     */
    private int indicatorMargin;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_take_out_order;
    }

    /**
     * Refetches the banner count each time the fragment resumes, for example after returning from
     * UserCancelListActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadCancelCount();
    }

    @Override
    protected void lazyLoad() {
        loadCancelCount();
    }

    /**
     * Asks the server for the pending cancel-request count and sets the banner. It is shown with
     * the count when the count is above zero, and hidden when the count is zero or less, data is
     * missing, result is false or the request fails. A null response or body leaves the banner as
     * it was. destroyed is checked first so no view is touched after teardown.
     */
    private void loadCancelCount() {
        ApiClient.getInstance().post("/cater/cancelwaimaiordercount", null, this,
                new JsonCallback<UserCancelNumberBean>(UserCancelNumberBean.class) {
                    @Override
                    public void onSuccess(Response<UserCancelNumberBean> response) {
                        if (!destroyed) {
                            if (response != null && response.body() != null) {
                                UserCancelNumberBean bean = response.body();
                                if (bean.result) {
                                    UserCancelNumberBean.UserCancelNumberData data = bean.data;
                                    if (data != null) {
                                        int count = data.count;
                                        if (count > 0) {
                                            tvUserCancelApply.setVisibility(View.VISIBLE);
                                            tvUserCancelApply.setText(String.format("您有 %d 条取消订单申请通知,请查看", count));
                                        } else {
                                            tvUserCancelApply.setVisibility(View.GONE);
                                        }
                                    } else {
                                        tvUserCancelApply.setVisibility(View.GONE);
                                    }
                                } else {
                                    tvUserCancelApply.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<UserCancelNumberBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            tvUserCancelApply.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        // The isRegistered check stops a repeated initView from registering twice; onDestroyView
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Order matters: tabViews must exist before updateTabColors(0), and indicatorMargin must
        // be set before any page change calls moveIndicator.
        initTabs();

        initIndicator();

        initViewPager();

        updateTabColors(0);
    }

    private void initTabs() {
        tabViews = new ArrayList<>();
        tabViews.add(tvPendingOrder);
        tabViews.add(tvWaitDelivered);
        tabViews.add(tvDistribution);
        tabViews.add(tvServed);
        tabViews.add(tvCanceled);

        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setOnClickListener(this);
        }
        tvHistoryOrder.setOnClickListener(this);

        // Swipes and programmatic page changes both reach here, so the indicator follows the
        // pager; passing false keeps moveIndicator from calling setCurrentItem again.
        vpTakeOut.addOnPageChangeListener(new EmptyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                moveIndicator(position, false);
            }
        });

        tvUserCancelApply.setOnClickListener(this);
    }

    private void initViewPager() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new PendingOrderFragment());
        fragments.add(new WaitDeliveredFragment());
        fragments.add(new DistributionFragment());
        fragments.add(new ServedFragment());
        fragments.add(new CanceledFragment());
        HomePagerAdapter adapter = new HomePagerAdapter(getChildFragmentManager(), fragments);
        vpTakeOut.setAdapter(adapter);
        // With five pages the farthest neighbor is four away, so a limit of 5 keeps every page's
        // fragment alive instead of recreating it on swipes.
        vpTakeOut.setOffscreenPageLimit(5);
        vpTakeOut.setCurrentItem(0);
        // The fragment's own onPageSelected recolors the tabs; with the listener added in
        // initTabs, every page change both moves the bar and recolors.
        vpTakeOut.addOnPageChangeListener(this);
    }

    /**
     * Makes the bar 10dp narrower than the measured pending-order label text and centers it in one
     * fifth of the screen width. Example: screen 1080px, text 200px and 10dp = 30px give width 170
     * and margin (216 - 170) / 2 = 23.
     */
    private void initIndicator() {
        final int indicatorWidth = (int) (tvPendingOrder.getPaint().measureText(getString(R.string.text_pending_order))
                - ScreenUtils.dpToPx(10));

        // The full screen width is used as the tab row width, so the five slots are taken as equal
        // fifths of the screen.
        int containerWidth = ScreenUtils.getScreenWidth();

        LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        indicatorParams.width = indicatorWidth;
        indicatorMargin = (containerWidth / 5 - indicatorWidth) / 2;
        indicatorParams.leftMargin = indicatorMargin;
    }

    /**
     * Darkens the label at checkPosition and greys all others; the null and size check makes it a
     * no-op before initTabs has run.
     */
    private void updateTabColors(int checkPosition) {
        if (tabViews != null && tabViews.size() > 0) {

            for (int i = 0; i < tabViews.size(); i++) {
                TextView textView = tabViews.get(i);

                if (checkPosition == i)
                    textView.setTextColor(getResources().getColor(R.color.color_333333));
                else
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
            }
        }
    }

    /**
     * Animates the indicator from its current X to the slot for position over 300ms. With
     * setCurrentItem true it also scrolls the pager, which fires the page listeners and starts
     * another animation toward the same target.
     */
    private void moveIndicator(int position, boolean setCurrentItem) {
        if (setCurrentItem) {
            vpTakeOut.setCurrentItem(position, true);
        }

        // Uses integer division of the screen width: with 1080px and margin 23, position 2 gives
        // 23 + 2 * 216 = 455.
        float destX = indicatorMargin + position * (ScreenUtils.getScreenWidth() / 5);
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), destX);
        animator.setDuration(300);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTabColors(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Tab clicks pass true so the pager moves too; colors are set right away instead of waiting
     * for onPageSelected.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_history_order:
                startActivity(new Intent(getActivity(), HistoryOrderActivity.class));
                break;
            case R.id.tv_pending_order:
                moveIndicator(0, true);
                updateTabColors(0);
                break;
            case R.id.tv_wait_delivered:
                moveIndicator(1, true);
                updateTabColors(1);
                break;
            case R.id.tv_distribution:
                moveIndicator(2, true);
                updateTabColors(2);
                break;
            case R.id.tv_served:
                moveIndicator(3, true);
                updateTabColors(3);
                break;
            case R.id.tv_canceled:
                moveIndicator(4, true);
                updateTabColors(4);
                break;
            case R.id.tv_user_cancel_apply:
                startActivity(new Intent(getActivity(), UserCancelListActivity.class));
                break;
        }
    }

    /**
     * Any non-null CartEvent, whatever it holds, refetches the cancel-request count on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisposeCancelEvent(CartEvent cartEvent) {
        if (cartEvent != null) {
            loadCancelCount();
        }
    }

    /**
     * Unregistering here pairs with the registration in initView.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
