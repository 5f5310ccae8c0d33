/*
 * Lets the user choose the menu categories a global property applies to. The caller passes menus
 * with nested categories ("global_data") and the property id ("spec_id"). initViews lists the
 * menus through GlobalCategoryAdapter and sets the select-all box from the menus' is_check flags.
 * The select-all box and the adapter's callback keep each other in step, both working on the same
 * shared list. Save collects every checked category id across all menus and posts them with the
 * property id to /cater/setgoodsproperty, closing the screen on code 0.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.GlobalCategoryAdapter;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecListBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择全局属性适用的分类
 */
public class GlobalCategoryActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener, GlobalCategoryAdapter.OnCategoryCheckListener {

    @BindView(R.id.cb_all_chose_menu)
    CheckBox cbAllChoseMenu;
    @BindView(R.id.ll_all_choose)
    LinearLayout llAllChoose;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Shared with the adapter. Selection lives in the is_check flags of these objects, which the
     * select-all handler writes and save reads.
     */
    private ArrayList<GlobalSpecListBean.GlobalSpecListData.MenuData> menuDataList;
    private GlobalCategoryAdapter adapter;
    private String specId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_menu;
    }

    @Override
    protected void initViews() {
        setTitle("选择分类");
        showActionButtons(new int[]{R.string.text_save}, false);

        Intent intent = getIntent();
        if (intent != null) {
            menuDataList = intent.getParcelableArrayListExtra("global_data");
            specId = intent.getStringExtra("spec_id");
        }

        // With no data, this returns before the adapter and the select-all listener are set, so
        // the list stays empty and tapping the box does nothing.
        if (menuDataList == null || menuDataList.size() == 0) {
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The last row gets extra bottom space. For example, with 5 menus, position 4 gets
                // dp_10 on top and dp_40 below, while positions 0 to 3 get only dp_10 on top.
                if (parent.getChildAdapterPosition(view) == menuDataList.size() - 1) {
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, getResources().getDimensionPixelSize(R.dimen.dp_40));
                } else {
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, 0);
                }
            }
        });
        adapter = new GlobalCategoryAdapter(this, menuDataList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // The box starts checked only if every menu is checked. One unchecked menu is enough to
        // break out of the loop with it off.
        boolean isAllCheck = true;
        for (GlobalSpecListBean.GlobalSpecListData.MenuData menuData : menuDataList) {
            if (!menuData.is_check) {
                isAllCheck = false;
                break;
            }
        }
        cbAllChoseMenu.setChecked(isAllCheck);
        // The listener is attached after the initial setChecked, so setting the starting value
        // runs no handler.
        cbAllChoseMenu.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.save_tv:
                // A null list means initViews returned early. Save is then a no-op.
                if (menuDataList == null) {
                    break;
                }
                List<String> categories = new ArrayList<>();
                categories.clear();
                // Only category-level flags produce ids; a menu's own is_check is not read here.
                // For example, menu A with c1 checked and c2 not, plus menu B with no categories,
                // gives ["c1"].
                for (int i = 0; i < menuDataList.size(); i++) {
                    GlobalSpecListBean.GlobalSpecListData.MenuData menuData = menuDataList.get(i);
                    List<GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData> listCategory = menuData.category;
                    if (listCategory != null && listCategory.size() > 0) {
                        for (int j = 0; j < listCategory.size(); j++) {
                            GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData categoryData = listCategory.get(j);
                            if (categoryData.is_check) {
                                categories.add(categoryData.category_id);
                            }
                        }
                    }
                }
                saveCategories(categories);
                break;
        }
    }

    /**
     * 保存分类备注
     */
    private void saveCategories(List<String> categories) {
        showLoading("全局备注设置中,请稍等...", false);
        Map<String, Object> params = new HashMap<>();
        // With no checked categories, category_id is left out and the request carries only
        // property_id.
        if (categories != null && categories.size() > 0) {
            String[] strArray = new String[categories.size()];
            for (int i = 0; i < categories.size(); i++) {
                strArray[i] = categories.get(i);
            }
            params.put("category_id", strArray);
        }
        params.put("property_id", specId);
        ApiClient.getInstance().post("/cater/setgoodsproperty", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!isDestroyed && response != null && response.body() != null) {
                    hideLoading();
                    BaseBean body = response.body();
                    toast.showToast(body.msg);
                    // Only code 0 closes the screen. Otherwise the user stays and can save again
                    // after reading the message.
                    if (body.code == 0) {
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!isDestroyed) {
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a tap cascades to every menu and category. The setChecked calls from onCheckChanged
        // are not presses, so they cannot wipe the user's selections.
        if (buttonView.isPressed()) {
            for (GlobalSpecListBean.GlobalSpecListData.MenuData menuData : menuDataList) {
                menuData.is_check = isChecked;
                for (GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData categoryData : menuData.category) {
                    categoryData.is_check = isChecked;
                }
            }
            // Every row's flags may have changed, so the whole list is redrawn.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckChanged(int position, boolean isChecked) {
        // Checking a menu re-scans all menus, so the box turns on only when the last unchecked
        // menu is checked. Unchecking any menu turns the box off at once.
        if (isChecked) {
            boolean isAllCheck = true;
            for (GlobalSpecListBean.GlobalSpecListData.MenuData menuData : menuDataList) {
                if (!menuData.is_check) {
                    isAllCheck = false;
                    break;
                }
            }
            if (isAllCheck) {
                cbAllChoseMenu.setChecked(isAllCheck);
            }
        } else {
            cbAllChoseMenu.setChecked(false);
        }
    }

}
