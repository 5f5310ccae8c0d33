/*
 * Edits per-goods discounts for dine-in or takeout, chosen by the is_take_out extra and sent as
 * is_waimai. loadDiscountData fills menuList from /cater/getgoodsdiscount and shows the first
 * menu's categories. A title tap opens a menu chooser whose selection swaps the categories, and a
 * category tap hands its goods to ProductDiscountSetActivity through static fields. Saving walks
 * every menu's goods and posts the switch state, plus the rated goods when the switch is on, to
 * /cater/setgoodsdiscount. categoryList is the same list object the adapter displays, so it is
 * refilled in place and followed by notifyDataSetChanged.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.cyvilor.cmfoodchain.store.adapter.ProductDiscountCategoryAdapter;
import com.cyvilor.cmfoodchain.store.bean.ProductDiscountBean;
import com.cyvilor.cmfoodchain.store.bean.ProductDiscountCommit;
import com.cyvilor.cmfoodchain.store.dialog.ProductChooseMenuDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品打折设置页面
 */
public class ProductDiscountActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener,
        IndexCallback, ProductChooseMenuDialog.OnMenuSelectedListener {

    /**
     * Index into menuList of the menu whose categories are shown; reset to 0 on every load.
     */
    private int currentMenuIndex = 0;
    private ProductDiscountCategoryAdapter categoryAdapter;
    private ProductChooseMenuDialog menuDialog;
    /**
     * Holds every menu from the last load; saving reads all of them, not only the menu on screen.
     */
    private ArrayList<ProductDiscountBean.ProductDiscountData.MenuData> menuList;
    /**
     * Passed to the adapter once in initView and never replaced; it must only be cleared and
     * refilled, or the adapter would keep showing the old list.
     */
    private ArrayList<ProductDiscountBean.ProductDiscountData.MenuData.CategoryData> categoryList;
    private boolean takeOut = false;

    @BindView(R.id.switch_category_discount)
    Switch switchCategoryDiscount;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_discount_menu;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_product_discount);
        showActionButtons(new int[]{R.string.text_save}, false);
        takeOut = getIntent().getBooleanExtra("is_take_out", false);

        // setCompoundDrawables draws using the drawable's own bounds, so they are set from its
        // minimum size first; without that the arrow next to the title would not show.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.icon_selector_bottom);
        tvTip.setText("在以下分类中选择");
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        titleTv.setCompoundDrawables(null, null, rightDrawable, null);

        menuList = new ArrayList<>();
        categoryList = new ArrayList<>();

        // The listener is set before loading, so the setChecked call in the load callback also
        // toggles visibility whenever the switch state actually changes.
        switchCategoryDiscount.setOnCheckedChangeListener(this);
        initStatusLayout(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new ProductDiscountCategoryAdapter(this, categoryList);
        categoryAdapter.setListener(this);
        recyclerView.setAdapter(categoryAdapter);
        showLoading("加载中...", false);
        loadDiscountData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // save_tv and title_tv are views supplied by the base title layout; the title acts as
            // the menu picker once menus have loaded.
            case R.id.save_tv:
                saveDiscount();
                break;
            case R.id.title_tv:
                if (menuList != null && menuList.size() > 0) {
                    showMenuChooser(menuList);
                }
                break;
        }
    }

    /**
     * With the switch off, the empty list is still passed on, but commitDiscount leaves goods_list
     * out of the request.
     */
    private void saveDiscount() {
        List<ProductDiscountCommit> productDiscountCommitList = new ArrayList<>();
        productDiscountCommitList.clear();

        boolean switchOpen = switchCategoryDiscount.isChecked();
        if (switchOpen) {// 收集数据用于提交
            collectDiscountCommits(productDiscountCommitList);
        }
        showLoading("加载中...", false);
        commitDiscount(switchOpen, productDiscountCommitList);
    }

    /**
     * 收集数据用于提交
     *
     * @param productList List
     */
    private void collectDiscountCommits(List<ProductDiscountCommit> productList) {

        // Goes through every goods of every category of every menu. A rate of -1 marks goods with
        // no discount; for example rates -1, 85 and -1 yield a single commit for the middle goods.
        for (int i = 0; i < menuList.size(); i++) {
            ProductDiscountBean.ProductDiscountData.MenuData menuData = menuList.get(i);
            ArrayList<ProductDiscountBean.ProductDiscountData.MenuData.CategoryData> categoryDataList = menuData.category_list;
            for (int j = 0; j < categoryDataList.size(); j++) {
                ArrayList<ProductDiscountBean.ProductDiscountData.MenuData.CategoryData.GoodsData> goodsDataList = categoryDataList.get(j).goods_list;
                for (int k = 0; k < goodsDataList.size(); k++) {
                    ProductDiscountBean.ProductDiscountData.MenuData.CategoryData.GoodsData goodsData = goodsDataList.get(k);
                    if (goodsData.discount_rate != -1) {
                        productList.add(new ProductDiscountCommit(goodsData.goods_id, goodsData.discount_rate));
                    }
                }
            }
        }
    }

    /**
     * The sheet lists the menus and a last "取消" row. That row goes on a copy: left in the
     * activity's own list (no categories behind it), it broke the save that walks every menu.
     */
    private void showMenuChooser(ArrayList<ProductDiscountBean.ProductDiscountData.MenuData> menuList) {
        ProductDiscountBean.ProductDiscountData.MenuData menuDataTemp = new ProductDiscountBean.ProductDiscountData.MenuData();
        menuDataTemp.menu_name = "取消";
        menuList = new ArrayList<>(menuList);
        menuList.add(menuDataTemp);

        // A still-open chooser is dismissed, so that only one sheet listens at a time.
        if (menuDialog != null) {
            menuDialog.dismissAllowingStateLoss();
        }
        menuDialog = ProductChooseMenuDialog.newInstance(menuList);
        menuDialog.setListener(this);
        if (!menuDialog.isAdded()) {
            menuDialog.show(getSupportFragmentManager(), "productChooseMenuDialog");
        } else {
            menuDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Hiding the list also hides the tip; the loaded data is kept, so switching back on shows
        // it unchanged.
        if (isChecked) {
            recyclerView.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        }
    }

    private void loadDiscountData() {
        Map<String, Object> params = new HashMap<>();
        params.put("is_waimai", takeOut);


        ApiClient.getInstance().post("/cater/getgoodsdiscount", params, this, new JsonCallback<ProductDiscountBean>(ProductDiscountBean.class) {
            @Override
            public void onSuccess(Response<ProductDiscountBean> response) {
                // Responses that arrive after the activity is destroyed are ignored, so no views
                // are touched.
                if (destroyed) return;
                hideLoading();
                if (response != null && response.body() != null) {
                    ProductDiscountBean productDiscountBean = response.body();
                    if (productDiscountBean.result) {
                        ProductDiscountBean.ProductDiscountData data = productDiscountBean.data;
                        if (data != null) {
                            boolean goods_discount_status = data.goods_discount_status;
                            // setChecked only calls onCheckedChanged when the state changes, so
                            // visibility is set explicitly below as well, for the case where the
                            // switch already matched.
                            switchCategoryDiscount.setChecked(goods_discount_status);
                            if (goods_discount_status) {
                                recyclerView.setVisibility(View.VISIBLE);
                                tvTip.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                tvTip.setVisibility(View.GONE);
                            }
                            ArrayList<ProductDiscountBean.ProductDiscountData.MenuData> menu_list = data.menu_list;
                            // An empty or missing menu_list leaves the previous menus and
                            // categories in place.
                            if (menu_list != null && menu_list.size() > 0) {
                                menuList.clear();
                                menuList.addAll(menu_list);
                                currentMenuIndex = 0;
                                // 显示第一个菜单
                                ProductDiscountBean.ProductDiscountData.MenuData menuData = menuList.get(currentMenuIndex);
                                // Flags the first menu as the one shown; the isShow field is read
                                // elsewhere, not on this screen.
                                menuData.isShow = true;
                                setTitle(menuData.menu_name);
                                categoryList.clear();
                                categoryList.addAll(menuData.category_list);
                                if (categoryList != null && categoryList.size() > 0) {
                                    statusLayout.showContent();
                                } else {
                                    // An empty first menu hides the tip and shows the empty state,
                                    // whatever the switch says.
                                    tvTip.setVisibility(View.GONE);
                                    statusLayout.showEmpty();
                                }
                                categoryAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Response<ProductDiscountBean> response) {
                super.onError(response);
                if (destroyed) return;
                hideLoading();
            }
        });
    }

    @Override
    public void onMenuSelected(int index) {
        // The chooser's list has an extra "取消" row at index menuList.size(), so this check makes
        // that row do nothing. For example, with 3 menus the rows are 0 to 2 plus cancel at 3, and
        // 3 > 3 fails.
        if (menuList.size() > index) {
            ProductDiscountBean.ProductDiscountData.MenuData menuData = menuList.get(index);
            currentMenuIndex = index;
            setTitle(menuData.menu_name);
            categoryList.clear();
            categoryList.addAll(menuData.category_list);
            if (categoryList != null && categoryList.size() > 0) {
                boolean switchOpen = switchCategoryDiscount.isChecked();
                // With the switch off, the categories are refilled but visibility is left alone,
                // so the list stays hidden.
                if (switchOpen) {
                    tvTip.setVisibility(View.VISIBLE);
                    statusLayout.showContent();
                }
            } else {
                tvTip.setVisibility(View.GONE);
                statusLayout.showEmpty();
            }
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onIndex(Object data, int position) {
        if (categoryList.size() > position) {
            ProductDiscountBean.ProductDiscountData.MenuData.CategoryData category = categoryList.get(position);
            ArrayList<ProductDiscountBean.ProductDiscountData.MenuData.CategoryData.GoodsData> goodsList = category.goods_list;
            if (goodsList != null && goodsList.size() > 0) {
                String title = category.category_name;
                // These static fields hold the same goods list object that menuList holds. Any
                // change made to those items through the fields is what collectDiscountCommits
                // later reads when saving.
                ProductDiscountSetActivity.discountGoods = goodsList;
                ProductDiscountSetActivity.title = title;
                startActivity(new Intent(this, ProductDiscountSetActivity.class));
            } else {
                toastUtil.show("该分类下没有菜品");
            }
        }
    }

    private void commitDiscount(boolean switchOpen, List<ProductDiscountCommit> productDiscountCommitList) {
        Map<String, Object> params = new HashMap<>();
        params.put("goods_discount_status", switchOpen);
        if (switchOpen) {
            // The commits are sent as a JSON string under goods_list; they are sent only when the
            // switch is on.
            params.put("goods_list", new Gson().toJson(productDiscountCommitList));
        }
        params.put("is_waimai", takeOut);

        ApiClient.getInstance().post("/cater/setgoodsdiscount", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) return;
                hideLoading();
                if (response != null && response.body() != null) {
                    BaseBean baseBean = response.body();
                    if (baseBean.result) {// 提交打折信息成功
                        toastUtil.show(baseBean.msg);
                        // Only a successful save closes the screen; every other answer keeps the
                        // user's edits on screen.
                        finish();
                    } else if (baseBean.code == 401) {// 返回401时，把商品打折开关关闭
                        toastUtil.show(baseBean.msg);
                        // Turning the switch off also fires onCheckedChanged, which hides the list
                        // and the tip.
                        switchCategoryDiscount.setChecked(false);
                    } else {
                        toastUtil.show(baseBean.msg);
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (destroyed) return;
                hideLoading();
            }
        });
    }
}
