/*
 * Hosts two tab pages, messages and notifications, in a ViewPager, with an underline indicator
 * that slides under the active tab label. initViews wires the click and page listeners, sizes and
 * places the indicator from the label's text width and the screen width, then fills the pager.
 * Tapping a label and swiping both end in selectTab, which animates the indicator to
 * indicatorOffset plus half a screen for each page index.
 */
package com.cyvilor.cmfoodchain.message.activity;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.common.EmptyPageChangeListener;
import com.cyvilor.cmfoodchain.home.adapter.HomePagerAdapter;
import com.cyvilor.cmfoodchain.message.fragment.InMessageFragment;
import com.cyvilor.cmfoodchain.message.fragment.NotificationFragment;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.message_tv)
    TextView messageTv;
    @BindView(R.id.notification_tv)
    TextView notificationTv;
    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.message_vp)
    ViewPager messageVp;
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    /**
     * Left position of the indicator under the first tab, in pixels; selectTab adds half the
     * screen width for the second tab.
     */
    private int indicatorOffset;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViews() {
        initTabListeners();
        initIndicator();
        initViewPager();
    }

    private void initTabListeners() {
        titleBackIv.setOnClickListener(this);
        messageTv.setOnClickListener(this);
        notificationTv.setOnClickListener(this);
        messageVp.addOnPageChangeListener(new EmptyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passes false because the pager has already moved, so only the indicator needs
                // animating.
                selectTab(position,false);
            }
        });
    }

    private void initViewPager() {
        List<BaseFragment> fragmentList = new ArrayList<>();
        InMessageFragment messageFragment = new InMessageFragment();
        NotificationFragment notificationFragment = new NotificationFragment();
        fragmentList.add(messageFragment);
        fragmentList.add(notificationFragment);
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragmentList);
        messageVp.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        messageVp.setOffscreenPageLimit(2);
        messageVp.setCurrentItem(0);
    }

    private void initIndicator() {
        String message = getString(R.string.text_message);
        float messageWidth = messageTv.getPaint().measureText(message);
        // The indicator width is the label's text width less 10dp, so it sits slightly narrower
        // than the text.
        int indicatorWidth = (int) (messageWidth - ScreenUtils.dp2px(10f));
        LinearLayout.LayoutParams indicatorLayoutParam = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        indicatorLayoutParam.width = indicatorWidth;
        // Centres the indicator in a span of half the screen plus half the back icon, then shifts
        // it right by 10dp. Example: with a 1080px screen, a 100px back icon, a 200px label and
        // 10dp as 30px, the width is 170 and the offset is ((540 + 50) - 170) / 2 + 30 = 240.
        indicatorOffset = ((ScreenUtils.getScreenWidth() / 2 + titleBackIv.getMeasuredWidth() / 2) - indicatorWidth) / 2 + ScreenUtils.dp2px(10f);
        indicatorLayoutParam.leftMargin = indicatorOffset;
    }

    private void selectTab(int position, boolean isChange) {
        // Clicks pass true so the pager scrolls to the page, which fires onPageSelected and calls
        // back here with false.
        if (isChange)
            messageVp.setCurrentItem(position, true);
        // Each page moves the target by half the screen width, in integer division. With the
        // numbers above, page 0 is 265 and page 1 is 805.
        float targetX = indicatorOffset + ScreenUtils.getScreenWidth() / 2 * position;
        // Animates the view's X property from where it is now, so a tap during a running slide
        // carries on from the current spot.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), targetX);
        objectAnimator.setDuration(300);
        objectAnimator.setInterpolator(new FastOutSlowInInterpolator());
        objectAnimator.start();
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
            case R.id.title_back_iv:
                finish();
                break;
        }
    }
}
