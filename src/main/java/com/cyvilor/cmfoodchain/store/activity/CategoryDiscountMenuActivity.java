/*
 * Shows the menus whose categories can be discounted, lets the user switch category discounting on
 * or off, opens one menu's categories for editing, and saves the result. initView sets up the list
 * and calls loadCategoryDiscount, which fills menuList (the list the adapter shows) and builds
 * originalMenuList, a parallel copy in the same order. Tapping a menu hands its category list to
 * CategoryDiscountActivity through static fields. The save button runs saveCategoryDiscount, which
 * compares the two lists index by index and sends only the categories whose discount_rate changed.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.store.adapter.CategoryDiscountMenuAdapter;
import com.cyvilor.cmfoodchain.store.bean.CategoryDiscountBean;
import com.cyvilor.cmfoodchain.store.bean.CategoryDiscountBean.CategoryDiscountData;
import com.cyvilor.cmfoodchain.store.bean.CategoryDiscountBean.CategoryDiscountData.MenuListBean;
import com.cyvilor.cmfoodchain.store.bean.CategoryDiscountBean.CategoryDiscountData.MenuListBean.CategoryListBean;
import com.cyvilor.cmfoodchain.store.bean.DiscountCommitData;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类打折——菜单页
 */

public class CategoryDiscountMenuActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener, IndexCallback {

    @BindView(R.id.switch_category_discount)
    Switch switchCategoryDiscount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * The same list object the adapter was given; it is refilled in place with clear/addAll so the
     * adapter's reference stays valid.
     */
    private List<MenuListBean> menuList;
    private CategoryDiscountMenuAdapter adapter;
    //原数据
    private List<MenuListBean> originalMenuList;
    /**
     * Sent as is_waimai on both the load and the save request, so both work on the same set of
     * data.
     */
    private boolean isTakeOut = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_discount_menu;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_category_discount);
        showActionButtons(new int[]{R.string.text_save}, false);
        // Read before loadCategoryDiscount runs, because the request includes it.
        isTakeOut = getIntent().getBooleanExtra("is_take_out", false);
        // Registered before loading, so setChecked in the load callback also reaches
        // onCheckedChanged when the state changes.
        switchCategoryDiscount.setOnCheckedChangeListener(this);
        showLoadingDialog("加载中...", false);
        tvTip.setText("在以下菜单中选择");
        menuList = new ArrayList<>();
        originalMenuList = new ArrayList<>();
        bindLoadingView(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds menuList itself, so filling that list and calling notifyDataSetChanged
        // is enough to refresh the screen.
        adapter = new CategoryDiscountMenuAdapter(this, menuList);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);
        loadCategoryDiscount();
    }

    /**
     * 加载分类打折信息
     */
    private void loadCategoryDiscount() {
        Map<String, Object> map = new HashMap<>();
        map.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/getcategorydiscount", map, this, new JsonCallback<CategoryDiscountBean>(CategoryDiscountBean.class) {
            @Override
            public void onSuccess(Response<CategoryDiscountBean> response) {
                // The response can arrive after the activity is destroyed; the UI is only touched
                // while it is still alive.
                if (!destroyed) {
                    dismissLoadingDialog();
                    if (null != response) {
                        CategoryDiscountBean body = response.body();
                        if (null != body) {
                            if (body.result) {
                                CategoryDiscountData data = body.data;
                                if (null != data) {
                                    switchCategoryDiscount.setChecked(data.category_discount_status);
                                    // setChecked calls the listener only when the checked state
                                    // actually changes, so the visibility is also set here
                                    // directly.
                                    if (switchCategoryDiscount.isChecked()) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        tvTip.setVisibility(View.VISIBLE);
                                    } else {
                                        recyclerView.setVisibility(View.GONE);
                                        tvTip.setVisibility(View.GONE);
                                    }
                                    List<MenuListBean> menu_list = data.menu_list;
                                    // A null or empty menu_list shows the empty state and leaves
                                    // both lists as they were.
                                    if (null != menu_list && menu_list.size() > 0) {
                                        menuList.clear();
                                        menuList.addAll(menu_list);
                                        originalMenuList.clear();
                                        // Each menu is cloned and its category_list is replaced
                                        // with a new list of cloned categories, so the baseline
                                        // does not share menuList's list objects.
                                        for (MenuListBean menuListBean : menu_list) {
                                            MenuListBean cloneMenuListBean = menuListBean.clone();
                                            List<CategoryListBean> category_list = menuListBean.category_list;
                                            List<CategoryListBean> categoryListClone = new ArrayList<>();
                                            for (CategoryListBean categoryListBean : category_list) {
                                                CategoryListBean categoryListBeanClone = categoryListBean.clone();
                                                categoryListClone.add(categoryListBeanClone);
                                            }
                                            cloneMenuListBean.category_list = categoryListClone;
                                            originalMenuList.add(cloneMenuListBean);
                                        }
                                        // Runs after both lists are filled, so menuList and
                                        // originalMenuList always have the same size when the list
                                        // is shown.
                                        adapter.notifyDataSetChanged();
                                        loadingHelper.showContent();
                                    } else {
                                        tvTip.setVisibility(View.GONE);
                                        loadingHelper.showEmpty();
                                    }
                                }
                            } else {
                                // A result of false shows the server message and the error view.
                                toastHelper.showToast(body.msg);
                                loadingHelper.showError();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<CategoryDiscountBean> response) {
                // A network or parse failure closes the dialog and shows the error view.
                super.onError(response);
                if (!destroyed) {
                    dismissLoadingDialog();
                    loadingHelper.showError();
                }
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only changes visibility; the new switch state is sent to the server only when the user
        // saves.
        if (isChecked) {
            recyclerView.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onIndex(Object itemClickData, int position) {
        // Ignores a position beyond the current list, for example a tap that arrives while the
        // list is being refilled.
        if (menuList.size() > position) {
            MenuListBean menuListBean = menuList.get(position);
            List<CategoryListBean> categoryList = menuListBean.category_list;
            if (null != categoryList && categoryList.size() > 0) {
                // Both static fields are set before startActivity so the next screen can read
                // them. The list reference itself is passed, so changes made through that field
                // are changes to the beans held in menuList.
                CategoryDiscountActivity.categoryList = categoryList;
                CategoryDiscountActivity.categoryName = menuListBean.menu_name;
                startActivity(new Intent(this, CategoryDiscountActivity.class));
            } else toastHelper.showToast("该菜单下没有分类");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Save action from the title bar.
            case R.id.save_tv:
                saveCategoryDiscount();
                break;
        }
    }

    /**
     * 保存分类打折数据
     */
    private void saveCategoryDiscount() {
        // The switch state is read at save time, so the saved status is what the user sees now.
        boolean isChecked = switchCategoryDiscount.isChecked();
        List<DiscountCommitData> commitList = new ArrayList<>();
        //只提交折扣有改动的分类
        if (isChecked) {
            commitList.clear();
            // Index i in menuList matches index i in originalMenuList because both were filled
            // from the same response. For example, if a category's discount_rate went from 9 to 8,
            // one DiscountCommitData with its category_id and rate 8 is added; unchanged
            // categories add nothing.
            for (int i = 0; i < menuList.size(); i++) {
                MenuListBean menuListBean = menuList.get(i);
                MenuListBean originMenuListBean = originalMenuList.get(i);
                List<CategoryListBean> category_list = menuListBean.category_list;
                List<CategoryListBean> originalCategoryList = originMenuListBean.category_list;
                for (int j = 0; j < category_list.size(); j++) {
                    CategoryListBean categoryListBean = category_list.get(j);
                    CategoryListBean originalCategoryBean = originalCategoryList.get(j);
                    if (categoryListBean.discount_rate != originalCategoryBean.discount_rate) {
                        DiscountCommitData discountCommitData = new DiscountCommitData(categoryListBean.category_id, categoryListBean.discount_rate);
                        commitList.add(discountCommitData);
                    }
                }
            }
        }
        // The dialog is closed in either callback of submitCategoryDiscount.
        showLoadingDialog("上传中...", false);
        // When the switch is off, commitList stays empty and is not sent at all.
        submitCategoryDiscount(isChecked, commitList);
    }

    /**
     * 提交分类打折数据
     *
     * @param isChecked           是否开启分类打折
     * @param categoryListCommits 分类数据列表
     */
    private void submitCategoryDiscount(boolean isChecked, List<DiscountCommitData> categoryListCommits) {
        Map<String, Object> map = new HashMap<>();
        map.put("category_discount_status", isChecked);
        if (isChecked) {
            // The changed categories are sent as one Gson-encoded JSON string; if nothing changed,
            // this is an empty array.
            map.put("category_list", new Gson().toJson(categoryListCommits));
        }
        map.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/setcategorydiscount", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed) {
                    dismissLoadingDialog();
                    if (null != response) {
                        BaseBean body = response.body();
                        if (null != body) {
                            // On success the server message is shown and the screen closes.
                            if (body.result) {
                                toastHelper.showToast(body.msg);
                                finish();
                            } else {
                                // A response code of 401 also turns the switch off, which hides
                                // the list through onCheckedChanged.
                                if (body.code == 401) switchCategoryDiscount.setChecked(false);
                                toastHelper.showToast(body.msg);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                // On failure only the dialog closes; the screen stays open with the user's edits
                // so they can save again.
                super.onError(response);
                if (!destroyed) {
                    dismissLoadingDialog();
                }
            }
        });
    }
}
