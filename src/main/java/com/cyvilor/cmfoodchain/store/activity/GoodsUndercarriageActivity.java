/*
 * Lists goods that are off the shelf, page by page, and lets the user put them back on the shelf
 * or delete them for good, either one at a time or in a batch. loadGoods posts a query built from
 * pageIndex, the optional date range and isTakeOut. Its callback fills goodsList and then updates
 * the adapter and the status layout. Pull-to-refresh, load-more, completing the date range and
 * each successful change all lead back into loadGoods. Single-item and batch actions share one
 * confirm dialog: selectedGoods tells onConfirm which ids to send, and pendingAction tells the
 * next reload to leave batch mode.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.GoodsUndercarriageAdapter;
import com.cyvilor.cmfoodchain.store.bean.GoodsRecyclingBean;
import com.cyvilor.cmfoodchain.store.bean.RecyclingFailBean;
import com.cyvilor.cmfoodchain.store.dialog.DelLostEffectMenuDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.picker.TimePickerDialog;
import com.cyvilor.cmfoodchain.view.picker.config.PickerConfig;
import com.cyvilor.cmfoodchain.view.picker.data.Type;
import com.cyvilor.cmfoodchain.view.picker.data.WheelCalendar;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 已下架商品
 */
public class GoodsUndercarriageActivity extends BaseTitleActivity implements
        GoodsUndercarriageAdapter.OnOperateListener,
        DelLostEffectMenuDialog.DelLostEffectListener,
        TimePickerDialog.TimePickerListener,
        PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.tv_upward_carriage)
    TextView tvUpwardCarriage;
    @BindView(R.id.tv_thorough_del)
    TextView tvThoroughDel;
    @BindView(R.id.ll_check_all_operate)
    LinearLayout llCheckAllOperate;
    /**
     * 已下架商品列表
     */
    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;
    private GoodsUndercarriageAdapter adapter;
    /**
     * Date filter values, each the part of the picker text before its first space. loadGoods sends
     * them only when both are non-empty, and picking a new start clears endTime.
     */
    private String startTime;
    private String endTime;
    /**
     * 分页索引
     */
    private int pageIndex = 1;
    /**
     * Created once in setupRecyclerView and passed to the adapter. loadGoods changes it in place
     * (clear, addAll, add) and then calls adapter.notifyDataSetChanged.
     */
    private ArrayList<GoodsRecyclingBean.GoodsRecyclingData> goodsList;
    /**
     * 是否处于批量操作状态
     */
    private boolean batchMode = false;
    /**
     * Set to the tapped item by onDelete and onUpwardCarriage, and set to null by the batch
     * buttons. onConfirm acts on it when it is non-null, otherwise on the checked items.
     */
    private GoodsRecyclingBean.GoodsRecyclingData selectedGoods;
    /**
     * 时间选择起始时间
     */
    private long startMillis;
    /**
     * Kept so that a dialog still showing is dismissed before showConfirmDialog creates the next
     * one.
     */
    private DelLostEffectMenuDialog menuDialog;
    /**
     * 批量操作后刷新列表时是否需要退出批量操作状态
     */
    private boolean pendingAction = false;
    /**
     * 时间选择器：是否在选择结束时间 true：在选择结束时间
     */
    private boolean pickingEndTime = false;
    /**
     * Read once from the "is_take_out" intent extra and sent as "is_waimai" with the list, delete
     * and shelf requests.
     */
    private boolean isTakeOut = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_undercarriage;
    }

    @Override
    protected void initView() {
        setTitle("已下架商品");
        showActionButtons(new int[]{R.string.text_batch_operation}, false);
        isTakeOut = getIntent().getBooleanExtra("is_take_out", false);
        setClickListeners();
        // The list and adapter must exist before loadGoods, because its callback writes into
        // goodsList and calls adapter methods.
        setupRecyclerView();
        recyclerView.setRefreshing(true);
        loadGoods();
    }

    private void setClickListeners() {
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvUpwardCarriage.setOnClickListener(this);
        tvThoroughDel.setOnClickListener(this);
    }

    private void setupRecyclerView() {
        recyclerView.setLinearLayout();
        initStatusLayout(recyclerView.getRecyclerView());
        recyclerView.setOnPullLoadMoreListener(this);
        // Only the view for which parent.getChildAdapterPosition(view) is 0 gets a top gap of
        // dp_10.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.set(0, getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, 0);
                }
            }
        });
        recyclerView.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        goodsList = new ArrayList<>();
        adapter = new GoodsUndercarriageAdapter(this, goodsList);
        adapter.setOperateListener(this);
        recyclerView.setAdapter(adapter);
        // goodsList was just created empty, so this shows the empty state and hides saveTv until
        // the first page arrives.
        if (goodsList.size() > 0) {
            statusLayout.showContent();
            saveTv.setVisibility(View.VISIBLE);
        } else {
            statusLayout.showEmpty();
            saveTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the cases below cover only this screen's views
        // and save_tv.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_thorough_del://彻底删除
                // Outside batch mode this button does nothing.
                if (batchMode) {
                    // Clearing selectedGoods makes onConfirm use the checked items.
                    selectedGoods = null;
                    showConfirmDialog("是否确定删除？", "是否确定删除当前勾选商品", 0);
                }
                break;
            // save_tv switches batch mode by comparing its current label. The batch-operation
            // label enters edit mode and shows the check-all bar; the cancel label leaves it.
            // Either way every item's is_checked is cleared, so no selection survives a mode
            // change.
            case R.id.save_tv:
                String title = saveTv.getText().toString();
                if (title.equals(getString(R.string.text_batch_operation))) {
                    saveTv.setText(R.string.text_cancel_operation);
                    batchMode = true;
                    llCheckAllOperate.setVisibility(View.VISIBLE);
                    adapter.setEditMode(true);
                } else if (title.equals(getString(R.string.text_cancel_operation))) {
                    saveTv.setText(R.string.text_batch_operation);
                    batchMode = false;
                    llCheckAllOperate.setVisibility(View.GONE);
                    adapter.setEditMode(false);
                }
                if (goodsList != null && goodsList.size() > 0) {
                    Iterator<GoodsRecyclingBean.GoodsRecyclingData> iterator = goodsList.iterator();
                    while (iterator.hasNext()) {
                        iterator.next().is_checked = false;
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_start_time:
                // Choosing a new start resets startMillis, so buildPickerConfig falls back to
                // AppUtils.getYearStart(0) for the earliest date instead of the previous start.
                startMillis = 0;
                pickingEndTime = false;
                showTimePicker();
                break;
            case R.id.tv_end_time:
                // While the start label still shows its placeholder text, no start date has been
                // picked, and the end picker stays closed.
                if ("请选择开始时间".equals(tvStartTime.getText().toString())) {
                    toastHelper.show("请先选择开始时间");
                    return;
                }
                // With pickingEndTime set, onTimeSelected fills endTime, and buildPickerConfig
                // uses startMillis as the earliest date.
                pickingEndTime = true;
                showTimePicker();
                break;
            case R.id.tv_upward_carriage:
                // As with deletion, this acts only in batch mode; type 2 routes onConfirm to
                // putOnShelf.
                if (batchMode) {
                    selectedGoods = null;
                    showConfirmDialog("是否确定上架？", "是否将当前勾选商品上架到菜单", 2);
                }
                break;
        }
    }

    /**
     * Requests the page in pageIndex. The caller sets pageIndex first: 1 replaces the list, a
     * higher value appends to it.
     */
    private void loadGoods() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("action", "off");
        paramsMap.put("page_index", pageIndex);
        // start_time and end_time are sent only as a pair; if either is missing, the query has no
        // date filter.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            paramsMap.put("start_time", startTime);
            paramsMap.put("end_time", endTime);
        }
        paramsMap.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/getabnormalgoods", paramsMap, this, new JsonCallback<GoodsRecyclingBean>(GoodsRecyclingBean.class) {
            @Override
            public void onSuccess(Response<GoodsRecyclingBean> response) {
                // Once the activity's destroyed flag is set, the response is dropped without
                // touching any views.
                if (destroyed) {
                    return;
                }
                if (response == null || response.body() == null) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
                dismissLoading();
                GoodsRecyclingBean body = response.body();
                // After a confirmed batch action, this reload switches the adapter, the check-all
                // bar and the button label back out of batch mode. pendingAction is cleared at the
                // end of this callback.
                if (pendingAction) {
                    adapter.setEditMode(false);
                    llCheckAllOperate.setVisibility(View.GONE);
                    saveTv.setText(R.string.text_batch_operation);
                }
                if (body.code == 0) {
                    ArrayList<GoodsRecyclingBean.GoodsRecyclingData> data = body.data;
                    if (data != null && data.size() > 0) {
                        // Page 1 replaces the list; later pages are appended. Example: load-more
                        // moves pageIndex from 1 to 2, and the second page's items are added after
                        // the first page's.
                        if (pageIndex == 1) {
                            goodsList.clear();
                            goodsList.addAll(data);
                        } else {
                            for (int i = 0; i < data.size(); i++) {
                                goodsList.add(data.get(i));
                            }
                        }
                        saveTv.setVisibility(View.VISIBLE);
                        statusLayout.showContent();
                    } else {
                        // An empty page turns load-more off; onRefresh() turns it back on.
                        recyclerView.setPushRefreshEnable(false);
                        // An empty first page means there are no goods at all. An empty later page
                        // only ends paging and keeps what is already shown.
                        if (pageIndex == 1) {
                            goodsList.clear();
                            saveTv.setVisibility(View.GONE);
                            statusLayout.showEmpty();
                        } else {
                            saveTv.setVisibility(View.VISIBLE);
                            statusLayout.showContent();
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-zero code hides saveTv, shows the server message and switches to the
                    // error state.
                    saveTv.setVisibility(View.GONE);
                    toastHelper.show(body.msg);
                    statusLayout.showError();
                }
                pendingAction = false;
            }

            @Override
            public void onError(Response<GoodsRecyclingBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
                // This undoes the increment from onLoadMore, so the next load-more asks for the
                // same page again. Example: a failed page 3 leaves pageIndex at 2, and the next
                // onLoadMore requests 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                saveTv.setVisibility(View.GONE);
                dismissLoading();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1 and re-enables load-more before loading.
        pageIndex = 1;
        recyclerView.setPushRefreshEnable(true);
        loadGoods();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; onError in loadGoods rolls it back if the request fails.
        pageIndex++;
        loadGoods();
    }

    @Override
    public void onErrorChildClick(View v) {
        // Reloads whatever page pageIndex currently holds.
        loadGoods();
    }

    /**
     * 统一操作
     *
     * @param operateType 0：删除；2：上架；
     */
    private void showConfirmDialog(String title, String content, int operateType) {
        // Any earlier dialog is dismissed, then a fresh instance is built with this operateType,
        // and onConfirm receives that type to act on.
        if (menuDialog != null) {
            menuDialog.dismissAllowingStateLoss();
        }
        menuDialog = DelLostEffectMenuDialog.newInstance(title, content, operateType);
        menuDialog.setListener(this);
        if (!menuDialog.isAdded()) {
            menuDialog.show(getSupportFragmentManager(), "mDelLostEffectMenuDialog");
        } else {
            menuDialog.dismissAllowingStateLoss();
        }
    }

    private PickerConfig buildPickerConfig() {
        PickerConfig config = new PickerConfig();
        // The wheel starts at today and cannot go past today. It cannot go before startMillis, or
        // before AppUtils.getYearStart(0) when startMillis is 0.
        config.cyclic = true;
        config.mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
        config.mMaxCalendar = new WheelCalendar(System.currentTimeMillis());
        config.mMinCalendar = new WheelCalendar(startMillis == 0 ? AppUtils.getYearStart(0) : startMillis);
        config.mType = Type.YEAR_MONTH_DAY;
        config.mWheelTVSize = 16;
        config.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.color_818181);
        config.mWheelTVSelectorColor = ContextCompat.getColor(this, R.color.color_FD6E01);
        config.mYear = "年";
        config.mMonth = "月";
        config.mDay = "日";
        return config;
    }

    private void showTimePicker() {
        // An instance already registered under the tag is reused, keeping the config it was built
        // with. A new config is built only when no such instance exists, and show is skipped if
        // the dialog is already added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_pick_time");
        if (fragment == null) {
            fragment = TimePickerDialog.newInstance("", true, buildPickerConfig());
        }
        if (!fragment.isAdded()) {
            ((TimePickerDialog) fragment).show(getSupportFragmentManager(), "tag_pick_time");
        }
    }

    @Override
    public void onTimeSelected(long selectedTime, String selectedTimeStr,
                               long compareTime, String compareTimeStr) {
        // Only the text before the first space of the picker string is kept as the date.
        if (pickingEndTime) {
            endTime = selectedTimeStr.split(" ")[0];
            tvEndTime.setText(endTime);
            tvEndTime.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            startMillis = selectedTime;
            startTime = selectedTimeStr.split(" ")[0];
            tvStartTime.setText(startTime);
            tvStartTime.setTextColor(getResources().getColor(R.color.color_333333));
            // A new start makes the old end invalid, so endTime is cleared and the end label goes
            // back to its placeholder and grey colour.
            endTime = null;
            tvEndTime.setText("请选择结束时间");
            tvEndTime.setTextColor(getResources().getColor(R.color.color_cccccc));
        }
        // The list reloads from page 1 only once both ends are set; picking just a start does not
        // send a query.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            recyclerView.setRefreshing(true);
            pageIndex = 1;
            loadGoods();
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * Returns the goods_id of each checked item in list order. Returns null if the list is empty
     * (with no message) or if nothing is checked (after a toast asking the user to select first).
     */
    private String[] getCheckedGoodsIds() {
        List<String> goodsIds = new ArrayList<>();
        if (goodsList == null || goodsList.size() <= 0) {
            return null;
        }
        goodsIds.clear();
        for (GoodsRecyclingBean.GoodsRecyclingData i : goodsList) {
            if (i.is_checked) {
                goodsIds.add(i.goods_id);
            }
        }
        if (goodsIds.size() <= 0) {
            toastHelper.show("请先选择后操作");
            return null;
        } else {
            String[] ids = new String[goodsIds.size()];
            for (int i = 0; i < goodsIds.size(); i++) {
                ids[i] = goodsIds.get(i);
            }
            return ids;
        }
    }

    /**
     * 统一弹窗确认操作
     *
     * @param operateType 0：删除；2：上架；
     */
    @Override
    public void onConfirm(int operateType) {
        switch (operateType) {
            case 0:
                // A single-item action leaves batch state alone. A batch action sets pendingAction
                // so that the reload after success leaves batch mode.
                if (selectedGoods != null) {
                    deleteGoods(new String[]{selectedGoods.goods_id});
                } else {
                    String[] ids = getCheckedGoodsIds();
                    if (ids != null) {
                        pendingAction = true;
                        deleteGoods(ids);
                    }
                }
                break;
            case 2:
                if (selectedGoods != null) {
                    putOnShelf(new String[]{selectedGoods.goods_id});
                } else {
                    String[] ids = getCheckedGoodsIds();
                    if (ids != null) {
                        pendingAction = true;
                        putOnShelf(ids);
                    }
                }
                break;
        }
    }

    /**
     * Posts the ids with is_del set. On code 0 it shows the message and reloads from page 1;
     * otherwise it only shows the server message and leaves the list as it is.
     */
    private void deleteGoods(String[] goodsIds) {
        showLoading("删除中...", false);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("goods_id", goodsIds);
        paramsMap.put("is_del", true);
        paramsMap.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/setgoods", paramsMap, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) {
                    return;
                }
                if (response == null || response.body() == null) {
                    return;
                }
                dismissLoading();
                BaseBean body = response.body();
                if (body.code == 0) {
                    toastHelper.show(body.msg);
                    pageIndex = 1;
                    loadGoods();
                } else {
                    toastHelper.show(body.msg);
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                dismissLoading();
            }
        });
    }

    /**
     * Posts to the same endpoint as deleteGoods, but with status set instead of is_del, and parses
     * the reply as RecyclingFailBean. Only code and msg are read here.
     */
    private void putOnShelf(String[] goodsIds) {
        showLoading("上架中...", false);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("goods_id", goodsIds);
        paramsMap.put("status", true);
        paramsMap.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/setgoods", paramsMap, this, new JsonCallback<RecyclingFailBean>(RecyclingFailBean.class) {

            @Override
            public void onSuccess(Response<RecyclingFailBean> response) {
                if (destroyed) {
                    return;
                }
                if (response == null || response.body() == null) {
                    return;
                }
                dismissLoading();
                RecyclingFailBean body = response.body();
                if (body.code == 0) {
                    toastHelper.show(body.msg);
                    pageIndex = 1;
                    loadGoods();
                } else {
                    toastHelper.show(body.msg);
                }
            }

            @Override
            public void onError(Response<RecyclingFailBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                dismissLoading();
            }
        });
    }

    /**
     * This and onUpwardCarriage are the adapter's per-row callbacks. Each stores the item so that
     * onConfirm acts on that item alone.
     */
    @Override
    public void onDelete(GoodsRecyclingBean.GoodsRecyclingData item) {
        selectedGoods = item;
        showConfirmDialog("是否确定删除？", "是否确定删除当前商品", 0);
    }

    @Override
    public void onUpwardCarriage(GoodsRecyclingBean.GoodsRecyclingData item) {
        selectedGoods = item;
        showConfirmDialog("是否确定上架？", "是否将当前商品上架到菜单", 2);
    }
}
