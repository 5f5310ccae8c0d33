/*
 * Hosts a two-page ViewPager (message list and notifications) under two tab labels, with an
 * underline indicator that slides to the selected tab. initView wires the click and page-change
 * listeners, sizes and places the indicator, then attaches the pages. Clicks and swipes both end
 * in selectTab, which moves the indicator using the indicatorOffset that initIndicator computed.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.common.EmptyPageChangeListener;
import com.cyvilor.cmfoodchain.home.adapter.HomePagerAdapter;
import com.cyvilor.cmfoodchain.message.fragment.InMessageFragment;
import com.cyvilor.cmfoodchain.message.fragment.NotificationFragment;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息
 */

public class MessageFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.message_tv)
    TextView messageTv;
    @BindView(R.id.notification_tv)
    TextView notificationTv;
    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.message_vp)
    ViewPager messageVp;

    /**
     * Left margin that centres the indicator within one half-screen tab; selectTab adds it to each
     * tab's start position. It is set by initIndicator.
     */
    private int indicatorOffset;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initView() {
        bindListeners();
        initIndicator();
        setupViewPager();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    private void bindListeners() {
        messageTv.setOnClickListener(this);
        notificationTv.setOnClickListener(this);

        // Swipes report here with fromTabClick false, so selectTab only animates and does not call
        // setCurrentItem again.
        messageVp.addOnPageChangeListener(new EmptyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position, false);
            }
        });
    }

    private void setupViewPager() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new InMessageFragment());
        fragments.add(new NotificationFragment());
        // The child fragment manager is used because the pages live inside this fragment; page 0
        // is InMessageFragment and page 1 is NotificationFragment, matching the indices onClick
        // passes.
        HomePagerAdapter mareketPagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragments);
        messageVp.setAdapter(mareketPagerAdapter);
        messageVp.setOffscreenPageLimit(2);
        messageVp.setCurrentItem(0);
    }

    private void initIndicator() {
        // The indicator width is the first tab's text width minus 10 dp, and both tabs reuse it.
        // The offset centres it in half the screen: a 1080 px screen and a 100 px width give (540
        // - 100) / 2 = 220 px, using integer division.
        int indicatorWidth = (int) (messageTv.getPaint().
                measureText(getString(R.string.text_message)) - ScreenUtils.dp2px(10));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator
                .getLayoutParams();
        params.width = indicatorWidth;
        indicatorOffset = ((ScreenUtils.getScreenWidth() / 2) - indicatorWidth) / 2;
        params.leftMargin = indicatorOffset;
    }

    private void selectTab(int position, boolean fromTabClick) {
        if (fromTabClick) {
            messageVp.setCurrentItem(position, true);
        }
        // The target is the tab start plus the offset: with 1080 px and offset 220, position 0
        // gives 220 and position 1 gives 540 + 220 = 760. The animation always starts from the
        // indicator's current X.
        float target = (ScreenUtils.getScreenWidth() / 2) * position + indicatorOffset;
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), target);
        animator.setDuration(300);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_tv:
                selectTab(0, true);
                break;
            case R.id.notification_tv:
                selectTab(1, true);
                break;
        }
    }
}
