package com.cyvilor.cmfoodchain.shortorder.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.common.EmptyPageChangeListener;
import com.cyvilor.cmfoodchain.event.CartEvent;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.home.adapter.HomePagerAdapter;
import com.cyvilor.cmfoodchain.shortorder.bean.UserCancelNumberBean;
import com.cyvilor.cmfoodchain.shortorder.fragment.CanceledFragment;
import com.cyvilor.cmfoodchain.shortorder.fragment.DistributionFragment;
import com.cyvilor.cmfoodchain.shortorder.fragment.PendingOrderFragment;
import com.cyvilor.cmfoodchain.shortorder.fragment.ServedFragment;
import com.cyvilor.cmfoodchain.shortorder.fragment.WaitDeliveredFragment;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TakeOutActivity extends BaseActivity implements ViewPager.OnPageChangeListener, CommonDialog.OnDialogClickListener {
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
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
    @BindView(R.id.vp_take_out)
    ViewPager vpTakeOut;
    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.tv_user_cancel_apply)
    TextView tvUserCancelApply;

    /**
     * Order here must match the fragment order in initViewPager and the indexes used in onClick.
     */
    private List<TextView> tabViews;
    /**
     * Left margin that centres the indicator under the first tab; each tab's position adds one
     * fifth of the screen width to it.
     */
    private int indicatorOffset;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_out;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so events arrive for the whole life of
        // the activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initTabs must run before highlightTab(0), which reads tabViews, and initIndicator before
        // any move, which reads indicatorOffset.
        initTabs();
        initIndicator();
        initViewPager();
        highlightTab(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is refreshed on every resume, e.g. after returning from the cancel-request
        // list.
        loadCancelCount();
    }

    private void loadCancelCount() {
        ApiClient.getInstance()
                .post("/cater/cancelwaimaiordercount", null, this, new JsonCallback<UserCancelNumberBean>(UserCancelNumberBean.class) {
                    @Override
                    public void onSuccess(Response<UserCancelNumberBean> response) {
                        // A reply that arrives after the activity is destroyed is dropped before
                        // any view is touched.
                        if (destroyed) {
                            return;
                        }

                        if (response == null || response.body() == null) {
                            return;
                        }

                        UserCancelNumberBean body = response.body();
                        // The banner shows only when result is true, data is non-null and count is
                        // above 0, e.g. a count of 3 puts 3 in the text; every other case hides
                        // it.
                        if (body.result) {
                            UserCancelNumberBean.UserCancelNumberData data = body.data;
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

                    @Override
                    public void onError(Response<UserCancelNumberBean> response) {
                        super.onError(response);
                        if (destroyed) {
                            return;
                        }
                        // A failed request hides the banner instead of leaving an old count on
                        // screen.
                        tvUserCancelApply.setVisibility(View.GONE);
                    }
                });
    }

    private void initTabs() {
        tabViews = new ArrayList<>();
        tabViews.add(tvPendingOrder);
        tabViews.add(tvWaitDelivered);
        tabViews.add(tvDistribution);
        tabViews.add(tvServed);
        tabViews.add(tvCanceled);

        for (int i = 0; i < tabViews.size(); i++) {
            // The activity handles every tab tap in onClick, which tells the tabs apart by view
            // id.
            tabViews.get(i).setOnClickListener(this);
        }

        tvHistoryOrder.setOnClickListener(this);
        titleBackIv.setOnClickListener(this);

        // This listener moves the indicator on selection; the activity itself, added in
        // initViewPager, highlights the tab.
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

        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
        vpTakeOut.setAdapter(adapter);
        // A limit of 5 covers the four other pages, so none of the five fragments is dropped while
        // swiping between them.
        vpTakeOut.setOffscreenPageLimit(5);
        vpTakeOut.setCurrentItem(0);
        vpTakeOut.addOnPageChangeListener(this);
    }

    private void initIndicator() {
        // Width is the measured width of the pending-order label minus 10 dp, e.g. text 100 px at
        // density 3 gives 100 - 30 = 70 px.
        int indicatorWidth = (int) (tvPendingOrder.getPaint().measureText(getString(R.string.text_pending_order)) - ScreenUtils.dp2px(10.0F));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        layoutParams.width = indicatorWidth;
        // Centres the indicator in one fifth of the screen with integer division, e.g. screen 1080
        // px: (216 - 70) / 2 = 73 px.
        indicatorOffset = (ScreenUtils.getScreenWidth() / 5 - indicatorWidth) / 2;
        layoutParams.leftMargin = indicatorOffset;
    }

    private void highlightTab(int position) {
        // The selected tab gets the dark colour and the rest the light one; a position outside 0
        // to 4 leaves every tab light.
        if (tabViews != null && tabViews.size() > 0) {
            for (int i = 0; i < tabViews.size(); i++) {
                TextView textView = tabViews.get(i);
                if (position == i) {
                    textView.setTextColor(getResources().getColor(R.color.color_333333));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.color_999999));
                }
            }
        }
    }

    private void moveIndicator(int position, boolean scroll) {
        // Only tab taps pass true; a swipe has already moved the pager, so it only animates the
        // indicator.
        if (scroll) {
            vpTakeOut.setCurrentItem(position, true);
        }

        // Target is offset plus whole tab widths, e.g. position 2 on 1080 px: 73 + 216 * 2 = 505
        // px; the animation starts at the current X, so an interrupted move continues from where
        // it stopped.
        float x = indicatorOffset + (ScreenUtils.getScreenWidth() / 5 * position);
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), x);
        animator.setDuration(300);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();
    }

    @Override
    public void onClick(View v) {
        // Each tab case moves the pager, indicator and highlight together; the history link and
        // the banner open their own screens.
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_pending_order:
                moveIndicator(0, true);
                highlightTab(0);
                break;
            case R.id.tv_wait_delivered:
                moveIndicator(1, true);
                highlightTab(1);
                break;
            case R.id.tv_distribution:
                moveIndicator(2, true);
                highlightTab(2);
                break;
            case R.id.tv_served:
                moveIndicator(3, true);
                highlightTab(3);
                break;
            case R.id.tv_canceled:
                moveIndicator(4, true);
                highlightTab(4);
                break;
            case R.id.tv_history_order:
                startActivity(new Intent(this, HistoryOrderActivity.class));
                break;
            case R.id.tv_user_cancel_apply:
                startActivity(new Intent(this, UserCancelListActivity.class));
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Runs on every selection, whether from a swipe or from setCurrentItem in moveIndicator.
        highlightTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //nothing
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDisposeCancelEvent(CartEvent event) {
        if (event != null) {
            // Any non-null CartEvent, delivered on the main thread, reloads the cancel-request
            // count.
            loadCancelCount();
        }
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int extraType) {
        // Opens the dialer only when a service phone is set; ACTION_DIAL shows the number without
        // placing the call.
        if (!TextUtils.isEmpty(MainActivity.servicePhone)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(MainActivity.servicePhone)));
        }
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int extraType) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in initViews.
        EventBus.getDefault().unregister(this);
    }
}
