/*
 * Inflates layout_status_no_auth and does nothing else: no views, listeners or data loading.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseFragment;

/**
 * 订单页面无相应权限时显示
 */
public class NoAuthFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.layout_status_no_auth;
    }

    @Override
    protected void initView() {

    }
}
