package com.cyvilor.cmfoodchain.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.home.adapter.HomePagerAdapter;
import com.cyvilor.cmfoodchain.home.fragment.IndexFragment;
import com.cyvilor.cmfoodchain.home.fragment.MineFragment;
import com.cyvilor.cmfoodchain.home.fragment.NewOrderFragment;
import com.cyvilor.cmfoodchain.home.fragment.ShopNewFragment;
import com.cyvilor.cmfoodchain.service.ForegroundService;
import com.cyvilor.cmfoodchain.socket.WebSocketManager;
import com.cyvilor.cmfoodchain.view.NoneSwipeViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen of a logged-in user: the home tabs (dashboard, orders, store, mine) in a pager
 * with the tab bar below. Opening it registers for push (whose token the app uploads), connects
 * the order socket and starts the foreground service. It also hosts the CommonDialog that asks to
 * dial the service line a tab has put in servicePhone.
 */
public class MainActivity extends BaseActivity implements CommonDialog.OnDialogClickListener {

    /**
     * The service line ("tel:..."), set by a screen just before it asks to dial it.
     */
    public static String servicePhone;

    private static final int[] TAB_TITLES = {R.string.text_tab_home, R.string.text_tab_order, R.string.text_store, R.string.text_tab_mine};

    private NoneSwipeViewPager mainVp;
    private TabLayout mainTab;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mainVp = findViewById(R.id.main_vp);
        mainTab = findViewById(R.id.main_tab);
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new IndexFragment());
        fragments.add(new NewOrderFragment());
        fragments.add(new ShopNewFragment());
        fragments.add(new MineFragment());
        mainVp.setOffscreenPageLimit(fragments.size());
        mainVp.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), fragments));
        mainTab.setupWithViewPager(mainVp);
        for (int i = 0; i < TAB_TITLES.length; i++) {
            mainTab.getTabAt(i).setText(TAB_TITLES[i]);
        }

        BaseApplication.getInstance().initPush();
        WebSocketManager.getInstance().connect();
        Intent service = new Intent(this, ForegroundService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(service);
        } else {
            startService(service);
        }
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int extraType) {
        if (!TextUtils.isEmpty(servicePhone)) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(servicePhone)));
        }
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int extraType) {
    }
}
