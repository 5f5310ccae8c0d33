/*
 * Lists goods by category for the menu named in the intent, loaded from
 * /cater/getnotwaimaigoodslist, and lets the user tick items to import. Pressing import gathers
 * every checked goods id across all categories and posts them to /cater/copygoodstowaimai. On
 * success it opens GoodsManagerActivity for the take-out menu returned by the server and closes
 * this screen. Both requests show a loading indicator that their callbacks hide on success or
 * error.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.CategoryGoodTakeOutAdapter;
import com.cyvilor.cmfoodchain.store.bean.CateGoryGoodBean;
import com.cyvilor.cmfoodchain.store.bean.TakeOutMenuIdBean;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 外卖商品-导入商品
 */

public class TakeOutImportGoodsActivity extends BaseTitleActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Handed to the adapter by reference, so loadGoods only needs to append and notify, and
     * onClick reads isChecked from the nested goods items in this same list.
     */
    private ArrayList<CateGoryGoodBean.CateGoryGoodData> goodsList = new ArrayList<>();
    private CategoryGoodTakeOutAdapter adapter;

    private String menuId;
    private String menuName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_out_import_goods;
    }

    @Override
    protected void initView() {
        // Shows a single action button using the import label.
        showActionButtons(new int[]{R.string.text_import}, false);

        goodsList.clear();
        Intent intent = getIntent();
        // Without an intent the screen stays empty: no title, no list setup and no request.
        if (intent == null) return;
        menuId = intent.getStringExtra("menu_id");
        menuName = intent.getStringExtra("menuName");
        // The title comes from the menuName extra, the same key this screen later sends forward to
        // GoodsManagerActivity.
        setTitle(menuName);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The row for which parent.getChildAdapterPosition(view) returns 0 gets an extra
                // dp_10 gap above it. Every row gets dp_5 below it.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, getResources().getDimensionPixelSize(R.dimen.dp_10), 0, getResources().getDimensionPixelSize(R.dimen.dp_5));
                } else {
                    outRect.set(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dp_5));
                }
            }
        });
        adapter = new CategoryGoodTakeOutAdapter(this, goodsList);
        recyclerView.setAdapter(adapter);
        // The indicator is hidden in both callbacks of loadGoods, except when the activity is
        // already destroyed.
        showLoading("加载中", false);
        loadGoods(menuId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.save_tv: {//导入
                showLoading("导入中", false);
                List<String> goods = new ArrayList<>();
                goods.clear();
                // Walks every category and its goods_list, adding one id per checked entry; with
                // nothing checked, an empty array is still posted.
                for (CateGoryGoodBean.CateGoryGoodData data : goodsList) {
                    for (CateGoryGoodBean.CateGoryGoodData.GoodsListData temp : data.goods_list) {
                        if (temp.isChecked) {
                            goods.add(temp.goods_id);
                        }
                    }
                }
                // The request takes a plain String array under goods_id, so the list is copied
                // into an array of matching size.
                String[] selectedGoods = new String[goods.size()];
                for (int i = 0; i < goods.size(); i++) {
                    selectedGoods[i] = goods.get(i);
                }
                importGoods(selectedGoods);
            }
            break;
            default:
                break;
        }

    }

    private void loadGoods(String menuId) {
        Map<String, Object> params = new HashMap<>();
        params.put("menu_id", menuId);
        ApiClient.getInstance().post("/cater/getnotwaimaigoodslist", params, this, new JsonCallback<CateGoryGoodBean>(CateGoryGoodBean.class) {
            @Override
            public void onSuccess(Response<CateGoryGoodBean> response) {
                if (isDestroyed) return;
                hideLoading();
                // The indicator is hidden before the null checks so that an empty reply does not
                // leave it showing.
                if (response == null || response.body() == null) return;
                CateGoryGoodBean bean = response.body();
                if (bean.result) {
                    ArrayList<CateGoryGoodBean.CateGoryGoodData> data = bean.data;
                    // A null or empty data list leaves the screen unchanged and shows no message.
                    if (data == null || data.size() <= 0) return;
                    goodsList.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<CateGoryGoodBean> response) {
                super.onError(response);
                if (isDestroyed) return;
                hideLoading();
            }
        });
    }

    private void importGoods(String[] goods_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goods_id);
        ApiClient.getInstance().post("/cater/copygoodstowaimai", params, this, new JsonCallback<TakeOutMenuIdBean>(TakeOutMenuIdBean.class) {
            @Override
            public void onSuccess(Response<TakeOutMenuIdBean> response) {
                if (isDestroyed) return;
                hideLoading();
                if (response == null || response.body() == null) return;
                TakeOutMenuIdBean bean = response.body();
                if (bean.result) {
                    TakeOutMenuIdBean.TakeOutMenuData data = bean.data;
                    // The next screen gets the menu id and name from the server's reply rather
                    // than from this screen's own extras; a failed result or null data leaves this
                    // screen open with nothing shown.
                    if (data != null) {
                        Intent intent = new Intent(TakeOutImportGoodsActivity.this, GoodsManagerActivity.class);
                        intent.putExtra("menu_id", data.menuid);
                        intent.putExtra("is_take_out", true);
                        intent.putExtra("menuName", data.menu_name);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Response<TakeOutMenuIdBean> response) {
                super.onError(response);
                if (isDestroyed) return;
                hideLoading();
            }
        });
    }
}
