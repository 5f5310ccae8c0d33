/*
 * Report-centre screen that shows the logged-in shop's name and sends taps on its entries to
 * analysis screens. initView registers this fragment as the single click listener for every
 * clickable view and reads the login data. onClick then branches on the tapped view's id. It
 * either finishes the host activity or starts an activity. The three AnalyseFormActivity entries
 * differ only in an integer extra.
 */
package com.cyvilor.cmfoodchain.forms.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.forms.activity.AnalyseFormActivity;
import com.cyvilor.cmfoodchain.forms.activity.GoodsAnalyseActivity;
import com.cyvilor.cmfoodchain.forms.activity.ShopCategoryAnalyseActivity;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;

/**
 * 报表中心
 */

public class ReportFragment extends BaseFragment implements View.OnClickListener {


    /**
     * The view fields below are assigned by ReportFragment_ViewBinding from the inflated layout.
     * They are null before binding and again after unbind.
     */
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.cb_switch_shop)
    CheckBox cbSwitchShop;
    @BindView(R.id.tv_make_collections)
    TextView tvMakeCollections;
    @BindView(R.id.tv_order_from)
    TextView tvOrderFrom;
    @BindView(R.id.tv_takeaway_order)
    TextView tvTakeawayOrder;
    @BindView(R.id.tv_goods_analyse)
    TextView tvGoodsAnalyse;
    @BindView(R.id.tv_shop_category_analyse)
    TextView tvShopCategoryAnalyse;

    /**
     * Shop id copied from the login data in initView. It stays null when there is no login data.
     */
    private String suid;

    /**
     * The layout must contain every id bound above, or binding throws before initView runs.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    protected void initView() {
        // All entries share this one listener, so onClick must tell them apart by view id. A view
        // registered here but missing a case in onClick does nothing when tapped.
        titleBackIv.setOnClickListener(this);
        tvMakeCollections.setOnClickListener(this);
        tvOrderFrom.setOnClickListener(this);
        tvTakeawayOrder.setOnClickListener(this);
        tvGoodsAnalyse.setOnClickListener(this);
        tvShopCategoryAnalyse.setOnClickListener(this);
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        // Without login data the checkbox keeps its layout text and stays enabled.
        if (loginData != null) {
            suid = loginData.suid;
            String shopName = loginData.shop_name;
            cbSwitchShop.setText(shopName);
            cbSwitchShop.setEnabled(false);
            //禁用切换,去除图标
            cbSwitchShop.setCompoundDrawables(null, null, null, null);
        }
    }


    @Override
    public void onClick(View view) {
        // One Intent is built up front and given its target class inside each case. The back case
        // never uses it.
        Intent intent = new Intent();
        switch (view.getId()) {
            // Back closes the whole host activity, not only this fragment.
            case R.id.title_back_iv:
                getActivity().finish();
                break;
            case R.id.tv_make_collections:
                intent.setClass(getActivity(), AnalyseFormActivity.class);
                // The three AnalyseFormActivity entries pass analyse_type 0, 1 and 2 in that
                // order. This value is the only thing that tells them apart, so it must match what
                // that activity reads.
                intent.putExtra("analyse_type", 0);
                startActivity(intent);
                break;
            case R.id.tv_order_from:
                intent.setClass(getActivity(), AnalyseFormActivity.class);
                intent.putExtra("analyse_type", 1);
                startActivity(intent);
                break;
            case R.id.tv_takeaway_order:
                intent.setClass(getActivity(), AnalyseFormActivity.class);
                intent.putExtra("analyse_type", 2);
                startActivity(intent);
                break;
            case R.id.tv_goods_analyse:
                // The goods and shop-category screens are started with no extras at all.
                intent.setClass(getActivity(), GoodsAnalyseActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_shop_category_analyse:
                intent.setClass(getActivity(), ShopCategoryAnalyseActivity.class);
                startActivity(intent);
                break;
        }
    }
}
