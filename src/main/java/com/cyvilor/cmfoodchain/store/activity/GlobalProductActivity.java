/*
 * Shows a three-level tree of menus, categories and goods for one spec_id, lets the user tick
 * items at any level, and posts the ticked ids back to the server. Each onResume fetches the tree
 * from /cater/getgoodslistbyproperty into menuList, the list the adapter was built on, and redraws
 * it. The header checkbox and the adapter's onChecked callback keep each other in step: pressing
 * the header pushes one is_check value down every level, while item changes switch the header on
 * or off. Pressing save walks the tree, gathers the checked ids of each level and posts them with
 * the spec id to /cater/setgoodsproperty, closing the screen on reply code 0.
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
import com.cyvilor.cmfoodchain.store.adapter.GlobalProductAdapter;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecListBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局商品选择
 */
public class GlobalProductActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener,
        GlobalProductAdapter.OnProductCheckedListener {

    @BindView(R.id.cb_all_chose_menu)
    CheckBox cbAllChoseMenu;
    @BindView(R.id.ll_all_choose)
    LinearLayout llAllChoose;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Read from the spec_id extra and sent as property_id both when loading and when saving; stays
     * null when the extra is absent.
     */
    private String specId;
    /**
     * Tree data: menus hold categories, categories hold goods, and every node has its own is_check
     * flag. This is the list handed to the adapter, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private ArrayList<GlobalSpecListBean.GlobalSpecListData.MenuData> menuList;
    private GlobalProductAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_menu;
    }

    @Override
    protected void initViews() {
        setTitle("选择商品");
        showActionButtons(new int[]{R.string.text_save}, false);

        Intent intent = getIntent();
        if (intent != null) {
            specId = intent.getStringExtra("spec_id");
        }

        menuList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Puts a dp_10 gap above every row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_10);
            }
        });
        adapter = new GlobalProductAdapter(this, menuList);
        adapter.setCheckedListener(this);
        recyclerView.setAdapter(adapter);

        cbAllChoseMenu.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so a successful reload replaces any ticks the
        // user has not saved with the server's state.
        loadGoodsList(specId);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only while the user is touching the box, so the setChecked calls in
        // onChecked and loadGoodsList update the header without ticking or clearing every item.
        if (buttonView.isPressed())
            setAllChecked(isChecked);
    }

    /**
     * Writes the same flag to every menu, category and good, then redraws the whole list once.
     * Each menu's category list and each category's goods list must be non-null, since they are
     * iterated without a check.
     */
    private void setAllChecked(boolean isChecked) {
        for (GlobalSpecListBean.GlobalSpecListData.MenuData menuData : menuList) {
            menuData.is_check = isChecked;
            for (GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData categoryData : menuData.category) {
                categoryData.is_check = isChecked;
                for (GlobalSpecListBean.GlobalSpecListData.MenuData.GoodData goodData : categoryData.goods) {
                    goodData.is_check = isChecked;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChecked(int viewType, boolean isChecked) {
        // Only menu-level flags are tested: the header turns on when every menu is checked,
        // whatever their categories and goods hold. Example: menus A and B both checked gives a
        // checked header; with B unchecked the header is left as it is.
        if (isChecked) {
            //全选
            boolean isCheckAll = true;
            for (GlobalSpecListBean.GlobalSpecListData.MenuData data : menuList) {
                if (!data.is_check) {
                    isCheckAll = false;
                    break;
                }
            }
            if (isCheckAll)
                cbAllChoseMenu.setChecked(isCheckAll);
        } else
            //单一商品不全选
            cbAllChoseMenu.setChecked(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_tv:
                List<String> goodsIds = new ArrayList<>();
                List<String> categoryIds = new ArrayList<>();
                List<String> menuIds = new ArrayList<>();
                goodsIds.clear();
                categoryIds.clear();
                menuIds.clear();

                // Each level is read on its own: a menu id is added when that menu is checked,
                // whatever its children hold, and a good id is added even when its category or
                // menu is unchecked. Example: menu M checked, its category C unchecked, good G in
                // C checked gives menuIds [M], categoryIds [], goodsIds [G].
                for (int index = 0; index < menuList.size(); index++) {
                    GlobalSpecListBean.GlobalSpecListData.MenuData dataMenu = menuList.get(index);
                    if (dataMenu.is_check)
                        menuIds.add(dataMenu.menu_id);

                    ArrayList<GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData> category = dataMenu.category;
                    // Null or empty category and goods lists are skipped here.
                    if (category != null && category.size() > 0) {
                        for (int _index = 0; _index < category.size(); _index++) {
                            GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData dataCategory = category.get(_index);
                            if (dataCategory.is_check)
                                categoryIds.add(dataCategory.category_id);

                            ArrayList<GlobalSpecListBean.GlobalSpecListData.MenuData.GoodData> goods = dataCategory.goods;
                            if (goods != null && goods.size() > 0) {
                                for (int i_index = 0; i_index < goods.size(); i_index++) {
                                    GlobalSpecListBean.GlobalSpecListData.MenuData.GoodData dataGoods = goods.get(i_index);
                                    if (dataGoods.is_check)
                                        goodsIds.add(dataGoods.goods_id);
                                }
                            }
                        }
                    }
                }

                saveGoodsProperties(goodsIds, categoryIds, menuIds);
                break;
            default:
                break;
        }
    }

    /**
     * Turns each non-empty id list into a String[] under its own key, so an empty list leaves its
     * key out of the request; property_id is put in every case, even when specId is null.
     */
    private void saveGoodsProperties(List<String> goodsIds, List<String> categoryIds, List<String> menuIds) {
        showLoading("全局备注设置中,请稍等...", false);

        Map<String, Object> params = new HashMap<>();

        if (goodsIds != null && goodsIds.size() > 0) {
            String[] temp = new String[goodsIds.size()];
            for (int index = 0; index < goodsIds.size(); index++) {
                temp[index] = goodsIds.get(index);
            }
            params.put("goods_id", temp);
        }
        if (categoryIds != null && categoryIds.size() > 0) {
            String[] temp = new String[categoryIds.size()];
            for (int index = 0; index < categoryIds.size(); index++) {
                temp[index] = categoryIds.get(index);
            }
            params.put("category_id", temp);
        }
        if (menuIds != null && menuIds.size() > 0) {
            String[] temp = new String[menuIds.size()];
            for (int index = 0; index < menuIds.size(); index++) {
                temp[index] = menuIds.get(index);
            }
            params.put("menu_id", temp);
        }
        params.put("property_id", specId);

        // When a body arrives, its message is shown and only code 0 closes the screen; any other
        // code keeps the user here with their ticks intact. Neither callback touches the UI once
        // destroyed is set.
        ApiClient.getInstance().post("/cater/setgoodsproperty", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(final Response<BaseBean> response) {
                if (!destroyed && response != null && response.body() != null) {
                    dismissLoading();

                    BaseBean bean = response.body();
                    toast.show(bean.msg);
                    if (bean.code == 0) {
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);

                if (!destroyed) {
                    dismissLoading();
                }
            }
        });
    }

    /**
     * The parameter shadows the field; onResume passes the field's own value.
     */
    private void loadGoodsList(String specId) {
        showLoading("加载中...", false);

        Map<String, Object> params = new HashMap<>();
        params.put("property_id", specId);

        ApiClient.getInstance().post("/cater/getgoodslistbyproperty", params, this, new JsonCallback<GlobalSpecListBean>(GlobalSpecListBean.class) {
            @Override
            public void onSuccess(final Response<GlobalSpecListBean> response) {
                if (!destroyed) {
                    dismissLoading();

                    if (response != null && response.body() != null) {
                        GlobalSpecListBean bean = response.body();
                        if (bean.code == 0) {
                            GlobalSpecListBean.GlobalSpecListData data = bean.data;
                            if (data != null) {
                                ArrayList<GlobalSpecListBean.GlobalSpecListData.MenuData> menu = data.menu;
                                // Cleared only after a code-0 reply that has a data object, so a
                                // failed or non-zero reply leaves the previous tree on screen.
                                menuList.clear();
                                if (menu != null && menu.size() > 0) {
                                    menuList.addAll(menu);

                                    // Same menu-level test as onChecked; this path can only set
                                    // the header to true. An empty menu list skips the test, and
                                    // the header keeps its state.
                                    boolean isCheckAll = true;
                                    for (int i = 0; i < menuList.size(); i++) {
                                        if (!menuList.get(i).is_check) {
                                            isCheckAll = false;
                                            break;
                                        }
                                    }
                                    if (isCheckAll)
                                        cbAllChoseMenu.setChecked(isCheckAll);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // Non-zero code: only the message is shown and the list stays as it
                            // was.
                            toast.show(bean.msg);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<GlobalSpecListBean> response) {
                super.onError(response);

                if (!destroyed) {
                    dismissLoading();
                }
            }
        });
    }
}
