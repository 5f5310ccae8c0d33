/*
 * Lists the goods on the sell-out estimate list page by page, with pull-to-refresh and load-more,
 * and sends the is_take_out flag from the launching intent as is_waimai on every request. Each row
 * action stores the row in selectedGoods and opens a dialog. Delete, sell-out and shut-down come
 * back through onConfirm with a type code, and start or edit with a quantity comes back through
 * onEstimateConfirm. Both paths end in submitEstimate, which reloads from page 1 on success.
 * pageIndex is shared by every load: callers set it before loadGoods, and the callback reads it to
 * decide between replacing and appending.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.GoodsEstimateClearAdapter;
import com.cyvilor.cmfoodchain.store.bean.GoodsRecyclingBean;
import com.cyvilor.cmfoodchain.store.bean.RecyclingFailBean;
import com.cyvilor.cmfoodchain.store.dialog.DelLostEffectMenuDialog;
import com.cyvilor.cmfoodchain.store.dialog.StartEstimateClearDialog;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsEstimateClearActivity extends BaseTitleActivity
        implements GoodsEstimateClearAdapter.GoodsEstimateClearListener,
        DelLostEffectMenuDialog.DelLostEffectListener, StartEstimateClearDialog.OnEstimateConfirmListener,
        PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    @BindView(R.id.tv_add_goods)
    TextView tvAddGoods;

    /**
     * One-based page number. A value of 1 means the next result replaces the list, and higher
     * values append to it.
     */
    private int pageIndex = 1;
    /**
     * Read once from the launching intent. It is sent as is_waimai on every list and update
     * request and passed on to the add screen.
     */
    private boolean isTakeOut = false;
    private GoodsEstimateClearAdapter adapter;
    private ArrayList<GoodsRecyclingBean.GoodsRecyclingData> goodsList;
    private DelLostEffectMenuDialog menuDialog;
    /**
     * Row that the last opened dialog acts on. onConfirm and onEstimateConfirm read it, so a
     * dialog should only be opened through the row callbacks that set it.
     */
    private GoodsRecyclingBean.GoodsRecyclingData selectedGoods;
    /**
     * True when the selected row's status is already set, so the quantity dialog sends edit
     * instead of start.
     */
    private boolean isEstimating;
    private StartEstimateClearDialog startDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_estimate_clear;
    }

    @Override
    protected void initView() {
        setTitle("商品估清");
        isTakeOut = getIntent().getBooleanExtra("is_take_out", false);
        tvAddGoods.setOnClickListener(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        recyclerView.setLinearLayout();
        initStatusLayout(recyclerView.getRecyclerView());
        recyclerView.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        recyclerView.setOnPullLoadMoreListener(this);

        // Created before the decoration is added, because getItemOffsets reads its size to find
        // the last row.
        goodsList = new ArrayList<>();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The last item gets extra bottom space so it is not hidden behind the add button
                if (parent.getChildAdapterPosition(view) == goodsList.size() - 1) {
                    // With 5 goods, position 4 gets both the dp_10 top offset and the dp_100
                    // bottom offset, while positions 0 to 3 get only the top one.
                    outRect.set(0, getResources().getDimensionPixelOffset(R.dimen.dp_10), 0,
                            getResources().getDimensionPixelOffset(R.dimen.dp_100));
                } else {
                    outRect.set(0, getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, 0);
                }
            }
        });
        adapter = new GoodsEstimateClearAdapter(this, goodsList);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 so the reload replaces the list instead of appending to it.
        pageIndex = 1;
        recyclerView.setPushRefreshEnable(true);
        loadGoods();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_add_goods:
                Intent intent = new Intent(this, AddEstimateClearActivity.class);
                intent.putExtra("is_take_out", isTakeOut);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the sell_out list query for the current pageIndex. The reply is merged according to
     * pageIndex as it stands when the callback runs, not when the request was sent.
     */
    private void loadGoods() {
        Map<String, Object> map = new HashMap<>();
        map.put("action", "sell_out");
        map.put("page_index", pageIndex);
        map.put("is_waimai", isTakeOut);
        ApiClient.getInstance()
                .post("/cater/getestimatelist", map, this, new JsonCallback<GoodsRecyclingBean>(GoodsRecyclingBean.class) {
                    @Override
                    public void onSuccess(Response<GoodsRecyclingBean> response) {
                        if (!GoodsEstimateClearActivity.this.destroyed) {
                            if (response != null && response.body() != null) {
                                // Stops the pull or load-more spinner before reading the body, so
                                // it also stops when the server returns a failure code.
                                recyclerView.setPullLoadMoreCompleted();
                                hideLoading();
                                GoodsRecyclingBean bean = response.body();
                                if (bean.code == 0) {
                                    ArrayList<GoodsRecyclingBean.GoodsRecyclingData>
                                            data = bean.data;
                                    if (data != null && data.size() > 0) {
                                        // E.g. page 1 with 20 items replaces the list with those
                                        // 20, and page 2 with 5 more makes it 25.
                                        if (pageIndex == 1) {
                                            goodsList.clear();
                                            goodsList.addAll(data);
                                        } else {
                                            for (int i = 0; i < data.size(); i++) {
                                                goodsList.add(data.get(i));
                                            }
                                        }
                                        statusLayout.showContent();
                                    } else {
                                        // An empty page turns load-more off until a reload from
                                        // page 1 turns it back on. On page 1 it also empties the list and
                                        // shows the empty view; on later pages the items already
                                        // loaded stay.
                                        recyclerView.setPushRefreshEnable(false);
                                        if (pageIndex == 1) {
                                            goodsList.clear();
                                            statusLayout.showEmpty();
                                        } else {
                                            statusLayout.showContent();
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // Every non-zero code shows the server message; 40004 is then
                                    // treated as an empty list and every other code as an error.
                                    toastHelper.show(bean.msg);
                                    if (bean.code == 40004) {
                                        statusLayout.showEmpty();
                                    } else {
                                        statusLayout.showError();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<GoodsRecyclingBean> response) {
                        super.onError(response);
                        // Runs even if the activity is destroyed and never goes below 1: a failed
                        // page 3 drops back to 2, and a failed page 1 stays at 1.
                        if (pageIndex > 1) {
                            pageIndex -= 1;
                        }
                        if (!GoodsEstimateClearActivity.this.destroyed) {
                            recyclerView.setPullLoadMoreCompleted();
                            hideLoading();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, since an empty page turns it off.
        pageIndex = 1;
        recyclerView.setPushRefreshEnable(true);
        loadGoods();
    }

    @Override
    public void onLoadMore() {
        // If this request fails, onError steps pageIndex back.
        pageIndex += 1;
        loadGoods();
    }

    /**
     * Delete, sell-out and shut-down share one confirmation dialog and differ only in text and
     * type code; onConfirm turns the code back into a server action.
     */
    @Override
    public void onDelete(GoodsRecyclingBean.GoodsRecyclingData goods) {
        selectedGoods = goods;
        showMenuDialog("是否确定删除？", "是否确定从估清列表中删除当前商品", 0);
    }

    @Override
    public void onSellOut(GoodsRecyclingBean.GoodsRecyclingData goods) {
        selectedGoods = goods;
        showMenuDialog("是否标记售罄？", "是否确定标记当前商品为售罄状态", 5);
    }

    @Override
    public void onUnderCarriage(GoodsRecyclingBean.GoodsRecyclingData goods) {
        selectedGoods = goods;
        showMenuDialog("是否确定关闭估清？", "是否将当前商品取消估清", 3);
    }

    @Override
    public void onUpwardCarriage(GoodsRecyclingBean.GoodsRecyclingData goods) {
        selectedGoods = goods;
        // A row that is already estimating gets its estimate edited, and any other row gets a new
        // estimate started.
        if (goods.status) {
            isEstimating = true;
        } else {
            isEstimating = false;
        }
        showStartDialog();
    }

    /**
     * Dismisses any earlier menu dialog first so only one is shown; the new dialog reports back
     * through onConfirm.
     */
    private void showMenuDialog(String title, String message, int type) {
        if (menuDialog != null) {
            menuDialog.dismissAllowingStateLoss();
        }
        menuDialog = DelLostEffectMenuDialog.newInstance(title, message, type);
        menuDialog.setListener(this);
        if (!menuDialog.isAdded()) {
            menuDialog.show(getSupportFragmentManager(), "mDelLostEffectMenuDialog");
        } else {
            menuDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Posts one setestimate action for a goods id while a loading overlay is shown. The number
     * only matters for start and edit, and the confirm actions pass -1.
     */
    private void submitEstimate(String goodsId, String action, int number) {
        showLoading("", false);
        Map<String, Object> map = new HashMap<>();
        map.put("action", action);
        map.put("goods_id", goodsId);
        // -1 means no number is sent
        if (number != -1) {
            map.put("number", number);
        }
        map.put("is_waimai", isTakeOut);
        ApiClient.getInstance()
                .post("/cater/setestimate", map, this, new JsonCallback<RecyclingFailBean>(RecyclingFailBean.class) {
                    @Override
                    public void onSuccess(Response<RecyclingFailBean> response) {
                        if (!GoodsEstimateClearActivity.this.destroyed) {
                            if (response != null && response.body() != null) {
                                hideLoading();
                                RecyclingFailBean bean = response.body();
                                if (bean.code == 0) {
                                    toastHelper.show(bean.msg);
                                    // Success reloads from page 1, so the changed row shows its
                                    // new state and the list is rebuilt rather than appended to.
                                    pageIndex = 1;
                                    loadGoods();
                                } else {
                                    toastHelper.show(bean.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<RecyclingFailBean> response) {
                        super.onError(response);
                        if (!GoodsEstimateClearActivity.this.destroyed) {
                            // Failure only hides the overlay, and the list keeps its last state.
                            hideLoading();
                        }
                    }
                });
    }

    @Override
    public void onConfirm(int choice) {
        // Choice is the type passed to showMenuDialog: 0 delete, 5 sell out, 3 shut down
        switch (choice) {
            // Relies on selectedGoods having been set by the row callback that opened the dialog;
            // an unknown choice sends nothing.
            case 0:
                submitEstimate(selectedGoods.goods_id, "delete", -1);
                break;
            case 5:
                submitEstimate(selectedGoods.goods_id, "sellout", -1);
                break;
            case 3:
                submitEstimate(selectedGoods.goods_id, "shutdown", -1);
                break;
        }
    }

    private void showStartDialog() {
        if (startDialog != null) {
            startDialog.dismissAllowingStateLoss();
        }

        startDialog = StartEstimateClearDialog.newInstance();
        startDialog.setOnConfirmListener(this);
        if (!startDialog.isAdded()) {
            startDialog.show(getSupportFragmentManager(), "mStartEstimateClearDialog");
        } else {
            startDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onEstimateConfirm(int number) {
        if (isEstimating) {
            submitEstimate(selectedGoods.goods_id, "edit", number);
        } else {
            submitEstimate(selectedGoods.goods_id, "start", number);
        }
    }
}
