/*
 * Shows the store's menus in a three-column grid and opens GoodsManagerActivity for the menu the
 * user taps. initView gives the adapter menuDataList and calls loadMenuList, which requests
 * /cater/getmenulist and refills that same list when the response code is 0. onIndex takes the
 * tapped MenuData and passes its id and name, with is_take_out false, to the next screen.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.store.adapter.ChoiceMenuListAdapter;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean.MenuData;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/**
 * 选择菜单列表
 */
public class ChoiceMenuListActivity extends BaseTitleActivity implements IndexCallback {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    //菜单列表数据集合
    private ArrayList<MenuData> menuDataList;
    private ChoiceMenuListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_menu_list;
    }

    @Override
    protected void initView() {
        setTitleText("商品管理");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        bindLoadingView(recyclerView);
        menuDataList = new ArrayList<>();
        adapter = new ChoiceMenuListAdapter(this, menuDataList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        loadMenuList();
    }

    /**
     * 加载菜单列表
     */
    private void loadMenuList() {
        // The request carries no parameters.
        ApiClient.getInstance().post("/cater/getmenulist", null, this, new JsonCallback<MenuListBean>(MenuListBean.class) {
            @Override
            public void onSuccess(Response<MenuListBean> response) {
                if (!destroyed && null != response) {
                    MenuListBean body = response.body();
                    if (null != body) {
                        // Success is judged by code 0; any other code shows the error view.
                        if (body.code == 0) {
                            ArrayList<MenuData> data = body.data;
                            // Null or empty data shows the empty state and keeps the earlier
                            // items.
                            if (null != data && data.size() > 0) {
                                menuDataList.clear();
                                menuDataList.addAll(data);
                                loadingHelper.showContent();
                            } else loadingHelper.showEmpty();
                            // Runs in both branches, so the grid always matches menuDataList after
                            // a successful response.
                            adapter.notifyDataSetChanged();
                        } else loadingHelper.showError();
                    }
                }
            }

            @Override
            public void onError(Response<MenuListBean> response) {
                super.onError(response);
                // A failed request shows the error view, unless the activity is already destroyed.
                if (!destroyed) loadingHelper.showError();
            }
        });
    }

    @Override
    public void onIndex(Object itemClickData, int position) {
        // The adapter supplies the clicked MenuData as itemClickData; null is ignored.
        MenuData menuData = (MenuData) itemClickData;
        if (null != menuData) {
            Intent intent = new Intent(this, GoodsManagerActivity.class);
            intent.putExtra("menu_id", menuData.getId());
            // This screen always passes false for is_take_out.
            intent.putExtra("is_take_out", false);
            intent.putExtra("menuName", menuData.getName());
            startActivity(intent);
        }
    }
}
