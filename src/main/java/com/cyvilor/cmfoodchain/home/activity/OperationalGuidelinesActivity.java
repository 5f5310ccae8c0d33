/*
 * Runs a one-way walkthrough made of an index panel and four numbered panels that share one
 * layout. Tapping a panel's arrow image hides that panel and shows the next one. initViews makes
 * this activity the click listener for all five images, and onClick maps each image id to a single
 * hide/show step. The last image saves a boolean preference and then closes the guide.
 */
package com.cyvilor.cmfoodchain.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;

public class OperationalGuidelinesActivity extends BaseActivity {

    @BindView(R.id.iv_image_next_one)
    ImageView ivImageNextOne;
    @BindView(R.id.rl_one)
    RelativeLayout rlOne;
    @BindView(R.id.iv_image_next_two)
    ImageView ivImageNextTwo;
    @BindView(R.id.iv_image_next_three)
    ImageView ivImageNextThree;
    @BindView(R.id.rl_three)
    RelativeLayout rlThree;
    @BindView(R.id.iv_image_know)
    ImageView ivImageKnow;
    @BindView(R.id.rl_four)
    RelativeLayout rlFour;
    @BindView(R.id.rl_two)
    RelativeLayout rlTwo;
    @BindView(R.id.iv_image_next_index)
    ImageView ivImageNextIndex;
    @BindView(R.id.rl_index)
    RelativeLayout rlIndex;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_operational_guidelines;
    }

    @Override
    protected void initViews() {
        // Only these five images get listeners, so taps on the panel containers themselves do
        // nothing; every tap ends up in onClick below, which dispatches on the view id.
        ivImageNextIndex.setOnClickListener(this);
        ivImageNextOne.setOnClickListener(this);
        ivImageNextTwo.setOnClickListener(this);
        ivImageNextThree.setOnClickListener(this);
        ivImageKnow.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The base class handler runs before the panel switch, so whatever BaseActivity does on a
        // click still happens here.
        super.onClick(v);
        // Each case hides exactly one panel and shows the next one. There is no backward step, so
        // the sequence is index, one, two, three, four, and then the final button.
        switch (v.getId()) {
            //首页到第一页
            case R.id.iv_image_next_index:
                rlIndex.setVisibility(View.GONE);
                rlOne.setVisibility(View.VISIBLE);
                break;
            //第一页到第二页
            case R.id.iv_image_next_one:
                rlOne.setVisibility(View.GONE);
                rlTwo.setVisibility(View.VISIBLE);
                break;
            //第二页到第三页
            case R.id.iv_image_next_two:
                rlTwo.setVisibility(View.GONE);
                rlThree.setVisibility(View.VISIBLE);
                break;
            //第三页到第四页
            case R.id.iv_image_next_three:
                rlThree.setVisibility(View.GONE);
                rlFour.setVisibility(View.VISIBLE);
                break;
            //点击知道了
            case R.id.iv_image_know:
                // The flag is written before finish() so that it is recorded even though the
                // activity closes straight away. Any reader of this flag must use the same key
                // string, spelled exactly as it is here.
                PreferenceHelper.getInstance().putBoolean("show_guidelins", true);
                finish();
                break;
            default:
                break;
        }
    }




}
