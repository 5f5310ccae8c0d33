/*
 * Shows a list of shops in a RecyclerView, with one OK action in the title bar. The rows come from
 * whatever the public static shopList holds when initData runs; if it is null, an empty list is
 * created instead. The empty-state view or the content is chosen once, from the list size.
 * Pressing OK finishes the activity without setting a result here.
 */
package com.cyvilor.cmfoodchain.forms.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.forms.adapter.AnaylseShopListAdapter;
import com.cyvilor.cmfoodchain.forms.bean.ShopAnalyseListBean;

import java.util.ArrayList;

/**
 * 店铺选择
 */
public class AnalyseShopListActivity extends BaseTitleActivity {

    // 控件
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    // 店铺列表
    public static ArrayList<ShopAnalyseListBean.ShopAnalyseData> shopList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_anaylse_shop_list;
    }

    @Override
    protected void initData() {
        setTitle("选择店铺");
        int[] ids = new int[1];
        ids[0] = R.string.text_ok;
        setRightTexts(ids, false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        attachEmptyView(recyclerView);
        // adapter
        if (shopList == null) {
            shopList = new ArrayList<>();
        }
        AnaylseShopListAdapter adapter = new AnaylseShopListAdapter(this, shopList);
        recyclerView.setAdapter(adapter);

        // This check runs only at setup; later changes to shopList do not switch between the empty
        // and content views.
        if (shopList.size() > 0) {
            EmptyStateView.showContent();
        } else {
            EmptyStateView.showEmpty();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_tv:
                // 确认
                finish();
                break;
            default:
                break;
        }
    }
}
