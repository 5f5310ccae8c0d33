/*
 * Lists the goods that carry a line price, one page at a time, and lets the user edit or delete
 * that price or open ChooseGoodActivity to add goods. loadGoods posts the paging request, and
 * showGoods hands each page to the adapter, which calls back onEdit and onDelete. An edit goes
 * through LinePriceDialog to onPriceConfirmed and a delete goes through a CommonDialog to
 * onPositiveClick; both end in submitLinePrice. The fields selectedGood, action and linePrice are
 * shared: each path sets them before submitLinePrice reads them, and the response handler reads
 * action and selectedGood again when the reply arrives.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.LinePriceAdapter;
import com.cyvilor.cmfoodchain.store.bean.LinePriceGoodBean;
import com.cyvilor.cmfoodchain.store.bean.NoLinePriceGoodBean;
import com.cyvilor.cmfoodchain.store.dialog.LinePriceDialog;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinPriceActivity extends BaseTitleActivity implements CommonDialog.OnDialogClickListener,
        LinePriceAdapter.PriceListener, LinePriceDialog.OnPriceConfirmedListener {


    @BindView(R.id.line_price_rv)
    PullLoadMoreRecyclerView linePriceRv;

    @BindView(R.id.tv_add_goods)
    TextView tvAddGoods;

    private ToastHelper toast;

    /**
     * Replaced by the page's list after a successful refresh; the delete path removes rows from
     * it, and the item decoration uses its size to find the last row.
     */
    private List<NoLinePriceGoodBean.NoLinePriceGoodData> goods = new ArrayList<>();

    private LinePriceAdapter adapter; // 商品adapter

    /**
     * lastTime is the paging cursor: empty asks for the first page, otherwise it holds the
     * create_time of the last row received. action is only ever "update" or "delete" and is sent
     * to /cater/setlinegoods.
     */
    private String lastTime, action;

    /**
     * isRefresh tells showGoods whether a page replaces the rows shown (onResume, pull to refresh)
     * or is a further page (load more); isTakeOut comes from the "is_take_out" extra and is sent
     * as is_waimai.
     */
    private boolean isRefresh = true, isTakeOut;

    private LinePriceDialog priceDialog; // 设置划线价dialog

    private NoLinePriceGoodBean.NoLinePriceGoodData selectedGood; // 选中的无划线价商品

    /**
     * Price from the last confirmed dialog, 0 when the input was empty; submitLinePrice sends it
     * with either action.
     */
    private double linePrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lin_price;
    }

    @Override
    protected void initViews() {
        toast = new ToastHelper(this);
        isTakeOut = getIntent().getBooleanExtra("is_take_out", false);
        setTitleRes(R.string.text_line_price);
        tvAddGoods.setOnClickListener(this);
        setRecyclerView(linePriceRv.getRecyclerView());
        initRecyclerView();
    }

    /**
     * Retry from the error view repeats the request with the current lastTime and isRefresh, so a
     * failed load more asks for the same page again.
     */
    @Override
    public void onErrorChildClick(View view) {
        loadGoods();
    }

    /**
     * Each time the screen comes back, loading starts again from the first page, in place of the
     * rows shown, so goods added in ChooseGoodActivity show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        linePriceRv.setRefreshing(true);
        isRefresh = true;
        lastTime = "";
        loadGoods();
    }

    /**
     * Callers set isRefresh and lastTime first: onResume and refreshGoods reset them to true and
     * empty, while onLoadMore keeps lastTime from the previous page.
     */
    private void loadGoods() {
        Map<String, Object> map = new HashMap<>();
        map.put("is_mark", 1);
        map.put("keyword", "");
        map.put("lasttime", lastTime);
        map.put("is_waimai",isTakeOut);
        ApiClient.getInstance().post("/cater/getlinegoods", map, this, new JsonCallback<LinePriceGoodBean>(LinePriceGoodBean.class) {
            @Override
            public void onSuccess(Response<LinePriceGoodBean> response) {
                // The reply can arrive after the activity is destroyed, so views are touched only
                // while it is still alive.
                if (!isDestroyed && response.body() != null) {
                    // Stops the pull or load-more spinner before the page is shown; onError does
                    // the same before showing the error view.
                    linePriceRv.setPullLoadMoreCompleted();
                    LinePriceGoodBean bean = response.body();
                    if (bean.result) {
                        showGoods(bean);
                    } else {
                        toast.showToast(bean.msg);
                    }
                }
            }

            @Override
            public void onError(Response<LinePriceGoodBean> response) {
                super.onError(response);
                if (!isDestroyed) {
                    linePriceRv.setPullLoadMoreCompleted();
                    loadingHelper.showError();
                }
            }
        });
    }

    /**
     * A non-empty page moves lastTime to the create_time of its last row, so the next load more
     * continues after it; an empty page shows the empty view only on refresh, and on load more
     * leaves the rows as they are.
     */
    private void showGoods(LinePriceGoodBean bean) {
        List<NoLinePriceGoodBean.NoLinePriceGoodData> data = bean.data;
        if (data != null && data.size() > 0) {
            if (isRefresh) goods = data;
            lastTime = data.get(data.size() - 1).create_time;
            adapter.updateData(data,isRefresh);
            loadingHelper.showContent();
        } else {
            if (isRefresh) loadingHelper.showEmpty();
        }
    }

    private void initRecyclerView() {
        adapter = new LinePriceAdapter(this, goods);
        adapter.setListener(this);
        linePriceRv.setLinearLayout();
        linePriceRv.setAdapter(adapter);
        // Every row gets a 10dp top gap; the row at goods.size() - 1 also gets a 120dp bottom gap.
        linePriceRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == goods.size() - 1) {
                    outRect.set(0, getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, getResources().getDimensionPixelOffset(R.dimen.dp_120));
                } else {
                    outRect.set(0, getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, 0);
                }
            }
        });
        linePriceRv.setColorSchemeResources(R.color.color_FD6E01);
        linePriceRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshGoods();
            }

            @Override
            public void onLoadMore() {
                // lastTime is left as the previous page set it, so this requests the rows after
                // that page.
                isRefresh = false;
                loadGoods();
            }
        });
    }

    private void refreshGoods() {
        isRefresh = true;
        lastTime = "";
        loadGoods();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Passes the same take-out flag on; onResume reloads the list when the user comes
            // back.
            case R.id.tv_add_goods: // 添加商品
                Intent intent = new Intent(this, ChooseGoodActivity.class);
                intent.putExtra("is_take_out", isTakeOut);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onEdit(NoLinePriceGoodBean.NoLinePriceGoodData data) {
        showPriceDialog(data);
    }

    @Override
    public void onDelete(NoLinePriceGoodBean.NoLinePriceGoodData good) {
        // The choice is stored before the dialog opens; the request is sent only from
        // onPositiveClick, and cancelling leaves action as "delete" until the next edit or delete
        // overwrites it.
        action = "delete";
        this.selectedGood = good;
        new CommonDialog.Builder(this).message("您确定要删除该划线价商品？")
                .positiveBtnString("确定").negativeBtnString("取消")
                .show();
    }

    /**
     * A new LinePriceDialog is built for the row each time; the reference is kept so
     * dismissPriceDialog can close it once the price is confirmed.
     */
    private void showPriceDialog(NoLinePriceGoodBean.NoLinePriceGoodData data) {
        priceDialog = LinePriceDialog.newInstance(data);
        if (!priceDialog.isAdded()) {
            priceDialog.show(getSupportFragmentManager(), "");
        } else {
            priceDialog.dismissAllowingStateLoss();
        }
    }

    private void dismissPriceDialog() {
        if (priceDialog != null) {
            priceDialog.dismissAllowingStateLoss();
        }
    }


    /**
     * price dialog listener
     */
    @Override
    public void onPriceConfirmed(NoLinePriceGoodBean.NoLinePriceGoodData good, String price) {
        dismissPriceDialog();
        this.selectedGood = good;
        action = "update";
        // Empty input is sent as 0; otherwise the text is parsed, e.g. "12.5" becomes 12.5.
        linePrice = TextUtils.isEmpty(price) ? 0 : Double.valueOf(price);
        submitLinePrice();
    }

    private void submitLinePrice() {
        Map<String, Object> map = new HashMap<>();
        // gid falls back to an empty string when no good is selected. line_price is sent with a
        // delete as well and holds whatever the last edit left.
        map.put("gid", selectedGood == null ? "" : selectedGood.id);
        map.put("line_price", linePrice);
        map.put("action", action);
        ApiClient.getInstance().post("/cater/setlinegoods", map, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (!isDestroyed && response.body() != null) {
                    BaseBean bean = response.body();
                    toast.showToast(bean.msg);
                    if (bean.result) {
                        // On success the list is changed in place instead of being reloaded: a
                        // delete removes the row object from goods, and an update writes the price
                        // back as text (12.5 becomes "12.5", 0 becomes "0.0"). Both then redraw
                        // the whole list.
                        if ("delete".equals(action)) {
                            goods.remove(selectedGood);
                            adapter.notifyDataSetChanged();
                        }
                        if ("update".equals(action)) {
                            selectedGood.line_price = String.valueOf(linePrice);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * confirm dialog listener
     */
    @Override
    public void onPositiveClick(DialogFragment dialog, int position) {
        // The only CommonDialog this screen opens is the delete confirmation, so this sends the
        // delete that onDelete stored.
        submitLinePrice();
    }

    /**
     * Cancelling sends nothing and keeps the stored choice.
     */
    @Override
    public void onNegativeClick(DialogFragment dialog, int position) {

    }
}
