package com.cyvilor.cmfoodchain.home.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseApplication;

/**
 * The main screen of a logged-in user: the home tabs in a pager, with the tab bar below. Opening
 * it starts the push registration, whose token the app uploads.
 */
public class MainActivity extends BaseActivity {

    /**
     * The service line ("tel:..."), set by a screen just before it asks to dial it.
     */
    public static String servicePhone;

    private ViewPager mainVp;
    private TabLayout mainTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mainVp = findViewById(R.id.main_vp);
        mainTab = findViewById(R.id.main_tab);
        mainTab.setupWithViewPager(mainVp);
        BaseApplication.getInstance().initPush();
    }
}
