/*
 * Builds one centre-cropped image page per entry of GUIDE_IMAGES in a pager, shows the enter
 * button only while the last page is selected, and sends its tap back through this activity's
 * onClick. That tap writes the launch flag, starts the login screen and finishes the guide, in
 * that order.
 */
package com.cyvilor.cmfoodchain.guide.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.common.EmptyPageChangeListener;
import com.cyvilor.cmfoodchain.guide.adapter.GuidePagerAdapter;
import com.cyvilor.cmfoodchain.login.activity.LoginActivity;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Guide pages shown on the first launch. Entering the app from the last page records the launch,
 * so SplashActivity skips the guide from then on, and opens the login screen.
 */
public class GuideActivity extends BaseActivity {

    /**
     * Each entry becomes one page, in order, so adding or removing an image moves the page on
     * which the enter button appears.
     */
    private static final int[] GUIDE_IMAGES = {R.drawable.img_guide_1, R.drawable.img_guide_2, R.drawable.img_guide_3};

    private ViewPager guideVp;
    private TextView enterTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        guideVp = findViewById(R.id.guide_vp);
        enterTv = findViewById(R.id.enter_tv);
        List<View> views = new ArrayList<>();
        for (int image : GUIDE_IMAGES) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageResource(image);
            views.add(imageView);
        }
        guideVp.setAdapter(new GuidePagerAdapter(views));
        // Only onPageSelected is overridden: with three pages, selecting position 2 shows the
        // button and going back to 1 or 0 hides it again.
        guideVp.addOnPageChangeListener(new EmptyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The enter button shows on the last page only.
                enterTv.setVisibility(position == views.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        enterTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity's onClick has an empty body, so this call changes nothing.
        super.onClick(v);
        if (v.getId() == R.id.enter_tv) {
            // The flag is written before the login screen starts, so it is already stored whatever
            // happens there.
            PreferenceHelper.getInstance().putBoolean("app_first_launch", true);
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing takes the guide off the back stack, so Back from the login screen does not
            // return here.
            finish();
        }
    }
}
