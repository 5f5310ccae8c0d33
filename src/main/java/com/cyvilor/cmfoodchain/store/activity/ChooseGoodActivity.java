/*
 * Lists goods page by page, with keyword search, and lets the user set a line price on one of them
 * through LinePriceDialog. loadGoods sends lastTime as a paging cursor and the keyword;
 * handleGoodsData replaces goodsList on a first page and appends to it otherwise. Search, the
 * editor's search action and pull-to-refresh all go through resetSearch, while load-more continues
 * from the cursor. A confirmed price is posted by submitLinePrice, and on success that good is
 * removed from the list.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.ChoiceGoodAdapter;
import com.cyvilor.cmfoodchain.store.bean.NoLinePriceGoodBean;
import com.cyvilor.cmfoodchain.store.bean.NoLinePriceGoodBean.NoLinePriceGoodData;
import com.cyvilor.cmfoodchain.store.dialog.LinePriceDialog;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择商品
 */

public class ChooseGoodActivity extends BaseTitleActivity implements ChoiceGoodAdapter.OnGoodSelectListener, LinePriceDialog.OnPriceConfirmedListener {

    @BindView(R.id.good_name_tv)
    EditText goodNameTv;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.choice_good_rv)
    PullLoadMoreRecyclerView choiceGoodRv;
    private ChoiceGoodAdapter adapter;
    //商品数据
    private List<NoLinePriceGoodData> goodsList = new ArrayList<>();
    //上一次加载的条目创建时间，用于下次加载使用
    private String lastTime;
    //是否加载第一页
    private boolean isFirstPage = true;
    //用户输入的商品名称
    private String keyword;
    private LinePriceDialog linePriceDialog;
    private ToastHelper toastHelper;
    private boolean isTakeOut;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_good;
    }

    @Override
    protected void initView() {
        setTitleRes(R.string.text_choose_good);
        toastHelper = new ToastHelper(this);
        // The loading, empty and error views are bound to the inner RecyclerView of the
        // pull-to-refresh wrapper.
        bindLoadingView(choiceGoodRv.getRecyclerView());
        isTakeOut = getIntent().getBooleanExtra("is_take_out", false);
        searchTv.setOnClickListener(this);
        // The keyword is updated on any editor action, but only the search action reloads; here an
        // empty keyword is allowed, unlike with the search button. Returning false leaves the
        // default handling in place.
        goodNameTv.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            keyword = goodNameTv.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                resetSearch();
            }
            return false;
        });
        adapter = new ChoiceGoodAdapter(this, goodsList);
        adapter.setOnGoodSelectListener(this);
        choiceGoodRv.setLinearLayout();
        choiceGoodRv.setAdapter(adapter);
        choiceGoodRv.setColorSchemeResources(R.color.color_FD6E01);
        // Adds a dp_10 gap above the first item and a dp_1 gap above every other item.
        choiceGoodRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int itemPosition = parent.getChildLayoutPosition(view);
                if (itemPosition == 0) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                } else outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_1);
            }
        });
        choiceGoodRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                resetSearch();
            }

            @Override
            public void onLoadMore() {
                // The cursor is kept, so the next request continues after the last good already
                // shown.
                isFirstPage = false;
                loadGoods();
            }
        });
        // Shows the refresh indicator for the first load; setPullLoadMoreCompleted hides it in
        // either callback.
        choiceGoodRv.setRefreshing(true);
        loadGoods();
    }

    /**
     * 重置查询
     */
    private void resetSearch() {
        isFirstPage = true;
        // Clearing the cursor with isFirstPage true makes the next response replace the list.
        lastTime = "";
        loadGoods();
    }

    @Override
    public void onGoodSelected(NoLinePriceGoodData goodData) {
        showLinePriceDialog(goodData);
    }

    @Override
    public void onErrorChildClick(View view) {
        // Retries the load with the current cursor and keyword.
        loadGoods();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.search_tv:
                keyword = goodNameTv.getText().toString().trim();
                // An empty search shows a toast and does not reload.
                if (TextUtils.isEmpty(keyword)) toastHelper.showToast("搜索内容不能位空");
                else resetSearch();
                break;
        }
    }

    private void showLinePriceDialog(NoLinePriceGoodData noLinePriceGoodData) {
        linePriceDialog = LinePriceDialog.newInstance(noLinePriceGoodData);
        // A new dialog is built for each selected good and shown with an empty tag.
        if (!linePriceDialog.isAdded()) linePriceDialog.show(getSupportFragmentManager(), "");
        else linePriceDialog.dismissAllowingStateLoss();
    }

    private void dismissLinePriceDialog() {
        if (null != linePriceDialog) {
            linePriceDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPriceConfirmed(NoLinePriceGoodData noLinePriceGoodData, String priceAfterSet) {
        // The dialog is closed before the request is sent.
        dismissLinePriceDialog();
        submitLinePrice(noLinePriceGoodData, priceAfterSet);
    }

    /**
     * 加载商品
     */
    private void loadGoods() {
        Map<String, Object> map = new HashMap<>();
        map.put("is_mark", 0);
        map.put("lasttime", lastTime);
        // A non-empty keyword is URL-encoded with the platform default charset; null or "" is sent
        // unchanged.
        map.put("keyword", TextUtils.isEmpty(keyword) ? keyword : URLEncoder.encode(keyword));
        map.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/getlinegoods", map, this, new JsonCallback<NoLinePriceGoodBean>(NoLinePriceGoodBean.class) {
            @Override
            public void onSuccess(Response<NoLinePriceGoodBean> response) {
                // A response without a body is ignored.
                if (!destroyed && null != response.body()) {
                    choiceGoodRv.setPullLoadMoreCompleted();
                    NoLinePriceGoodBean body = response.body();
                    if (body.result) handleGoodsData(body);
                    else toastHelper.showToast(body.msg);
                }
            }

            @Override
            public void onError(Response<NoLinePriceGoodBean> response) {
                super.onError(response);
                if (!destroyed) {
                    choiceGoodRv.setPullLoadMoreCompleted();
                    // On failure the empty state is shown, not an error state.
                    loadingHelper.showEmpty();
                }
            }
        });
    }

    /**
     * 处理商品数据
     *
     * @param body 接口返回的商品数据
     */
    private void handleGoodsData(NoLinePriceGoodBean body) {
        List<NoLinePriceGoodData> goods = body.data;
        // Content is shown first; an empty first page switches to the empty state below.
        loadingHelper.showContent();
        // goods holds only the page just received; goodsList, the list shared with the adapter,
        // is refilled by a first page and extended by later pages.
        if (null != goods && goods.size() > 0) {
            // The cursor becomes the create_time of the last good in this page; if a page ends
            // with a good created at time T, the next load-more sends T as lasttime. An empty
            // later page leaves both the cursor and the list as they are.
            NoLinePriceGoodData noLinePriceGoodData = goods.get(goods.size() - 1);
            lastTime = noLinePriceGoodData.create_time;
            if (isFirstPage) goodsList.clear();
            goodsList.addAll(goods);
            adapter.setGoodList(goodsList, true);
        } else if (isFirstPage) loadingHelper.showEmpty();
    }

    /**
     * 提交划线价格
     *
     * @param good       商品Bean
     * @param linePrice 划线价
     */
    private void submitLinePrice(NoLinePriceGoodData good, String linePrice) {
        Map<String, Object> map = new HashMap<>();
        map.put("gid", good.id);
        map.put("line_price", linePrice);
        map.put("action", "add");
        // The whole good is also sent, as a Gson JSON string, together with its id and the new
        // price.
        map.put("goods_list", new Gson().toJson(good));
        ApiClient.getInstance().post("/cater/setlinegoods", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!destroyed && null != response.body()) {
                    BaseBean baseBean = response.body();
                    toastHelper.showToast(baseBean.msg);
                    if (baseBean.result) {
                        // On success the good is taken out of the shared list, so it disappears
                        // from the screen.
                        goodsList.remove(good);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
