/*
 * Hosts three report pages in a ViewPager that a bottom RadioGroup drives. The fragments are added
 * in the order summary, report, ranking, and onCheckedChanged maps each radio button to page 0, 1
 * or 2, so the list order and the switch must match.
 */
package com.cyvilor.cmfoodchain.forms.activity;

import android.widget.RadioGroup;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.forms.fragment.RankingFragment;
import com.cyvilor.cmfoodchain.forms.fragment.ReportFragment;
import com.cyvilor.cmfoodchain.forms.fragment.SummaryFragment;
import com.cyvilor.cmfoodchain.home.adapter.HomePagerAdapter;
import com.cyvilor.cmfoodchain.view.NoneSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

public class ReportFormsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.bottom_rg)
    RadioGroup bottomRg;
    @BindView(R.id.view_pager)
    NoneSwipeViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_forms;
    }

    @Override
    protected void initView() {
        // The listener is attached before check() at the end of this method, so that call fires
        // onCheckedChanged and opens page 0.
        bottomRg.setOnCheckedChangeListener(this);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new SummaryFragment());
        fragments.add(new ReportFragment());
        fragments.add(new RankingFragment());
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs never
        // recreates them.
        viewPager.setOffscreenPageLimit(3);
        bottomRg.check(R.id.rb_summary);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.rb_summary:
                // Passing false jumps straight to the page without a scroll animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_report:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.rb_ranking:
                viewPager.setCurrentItem(2, false);
                break;
            default:
                break;
        }
    }

}
