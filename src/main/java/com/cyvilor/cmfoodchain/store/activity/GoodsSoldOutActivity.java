/*
 * Shows a paged list of sold-out goods for takeout or dine-in, chosen by the "is_take_out" intent
 * extra and sent as is_waimai. It can filter the list by a start and end date, and it puts goods
 * back on or takes them off the menu one at a time or in batch. initialize wires the views and
 * list, then loadGoodsList posts the page request. Pull-to-refresh, load-more, picking a full date
 * range and a successful status change each set pageIndex and call loadGoodsList again. Status
 * changes go through a confirm dialog whose onConfirm reads selectedGoods: null means every
 * checked item, otherwise that one item.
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
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.GoodsSoldOutAdapter;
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
import java.util.List;
import java.util.Map;

/**
 * 已售罄商品界面
 */
public class GoodsSoldOutActivity extends BaseTitleActivity implements GoodsSoldOutAdapter.SoldOutActionListener,
        DelLostEffectMenuDialog.DelLostEffectListener, TimePickerDialog.TimePickerListener,
PullLoadMoreRecyclerView.PullLoadMoreListener{

    //起始时间
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    //结束时间
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    //下架
    @BindView(R.id.tv_under_carriage)
    TextView tvUnderCarriage;
    //上架
    @BindView(R.id.tv_upward_carriage)
    TextView tvUpwardCarriage;
    //批量操作项
    @BindView(R.id.ll_check_all_operate)
    LinearLayout llCheckAllOperate;
    //商品列表
    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    //适配器
    private GoodsSoldOutAdapter adapter;

    //数据
    //起始时间
    private String startDate;
    //结束时间
    private String endDate;
    /**
     * Created once in initRecyclerView and handed to the adapter. Responses change it in place
     * with clear and add rather than replacing it, and notifyDataSetChanged follows each change.
     */
    private ArrayList<GoodsRecyclingBean.GoodsRecyclingData> goodsList;
    //当前页数
    private int pageIndex = 1;
    //是否批量操作
    private boolean batchMode = false;
    //是否正在批量操作，当正在批量操作的情况下，如果设置了上架或下架，刷新回调里面得让
    //界面恢复到正常状态
    private boolean pendingOperation = false;
    //最后选定的商品数据，当用户单个上架或下架的时候，保存数据
    private GoodsRecyclingBean.GoodsRecyclingData selectedGoods;
    //上一个选定的开始时间，用作时间选择器的最小日期
    private long startTimeMillis;
    //是否正在选结束时间
    private boolean pickingEndTime = false;
    //对话框
    private DelLostEffectMenuDialog menuDialog;
    //是外卖还是堂食
    private boolean isTakeOut = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_sold_out;
    }

    /**
     * The calls run in this order so that click handlers, goodsList and the adapter all exist
     * before the first response arrives and writes into them.
     */
    @Override
    protected void initialize() {
        setTitle("已售罄商品");
        showActionButtons(new int[] { R.string.text_batch_operation }, false);
        // Read before the first request because every list and status request sends it as
        // is_waimai.
        isTakeOut = getIntent().getBooleanExtra("is_take_out", false);
        bindClickListeners();
        initRecyclerView();
        loadGoodsList();
    }

    /**
     * 绑定各种控件的点击事件
     */
    private void bindClickListeners() {
        // The activity is the listener for all four views; onClick dispatches on the view id.
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvUpwardCarriage.setOnClickListener(this);
        tvUnderCarriage.setOnClickListener(this);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        recyclerView.setLinearLayout();
        setupRecyclerView(recyclerView.getRecyclerView());
        recyclerView.setOnPullLoadMoreListener(this);
        // Only the item at adapter position 0 gets an offset, a dp_10 gap above it, so the list
        // starts below the filter bar while other rows sit flush.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int adapterPosition = parent.getChildAdapterPosition(view);
                if (adapterPosition == 0) {
                    outRect.set(0, getResources().getDimensionPixelOffset(R.dimen.dp_10), 0, 0);
                }
            }
        });
        recyclerView.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        goodsList = new ArrayList<>();
        adapter = new GoodsSoldOutAdapter(this, goodsList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // goodsList was just created empty, so this always shows the empty view and hides saveTv
        // until a response with items sets them again.
        if (goodsList.size() > 0) {
            loadingHelper.showContent();
            saveTv.setVisibility(View.VISIBLE);
        } else {
            loadingHelper.showEmpty();
            saveTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, so any handling it does for shared title views comes before
        // the cases below.
        super.onClick(v);
        switch (v.getId()) {
            //批量操作按钮，既是批量上下架，也是取消批量上下架
            case R.id.save_tv:
                // The mode is chosen by comparing the button's current label with the two string
                // resources, and the label is swapped each time. A label matching neither leaves
                // batchMode unchanged but still clears every check.
                String thisSaveText = saveTv.getText().toString();
                if (thisSaveText.equals(getString(R.string.text_batch_operation))) {
                    saveTv.setText(R.string.text_cancel_operation);
                    batchMode = true;
                    llCheckAllOperate.setVisibility(View.VISIBLE);
                    adapter.setChoseMode(true);
                } else if (thisSaveText.equals(getString(R.string.text_cancel_operation))) {
                    saveTv.setText(R.string.text_batch_operation);
                    batchMode = false;
                    llCheckAllOperate.setVisibility(View.GONE);
                    adapter.setChoseMode(false);
                }

                // Checks are cleared when entering and when leaving batch mode, so each batch
                // starts with nothing selected and a cancelled batch leaves no stale ticks.
                if (goodsList != null && goodsList.size() > 0) {
                    for (GoodsRecyclingBean.GoodsRecyclingData goods : goodsList) {
                        goods.is_checked = false;
                    }
                }

                adapter.notifyDataSetChanged();
                break;
            //结束时间按钮
            case R.id.tv_end_time:
                // The start label still shows its prompt text until onTimeSelected writes a date
                // into it, so this blocks the end picker until a start date exists.
                if ("请选择开始时间".equals(tvStartTime.getText().toString())) {
                    toastUtils.show("请先选择开始时间");
                    return;
                }
                // Tells onTimeSelected which label to fill. startTimeMillis keeps the chosen
                // start, so a newly built picker uses it as the minimum date and the end date
                // cannot come before the start.
                pickingEndTime = true;
                showTimePicker();
                break;
            //起始时间按钮
            case R.id.tv_start_time:
                pickingEndTime = false;
                // Zero makes buildPickerConfig fall back to AppUtils.getYearStart(0) as the
                // minimum date.
                startTimeMillis = 0;
                showTimePicker();
                break;
            //下架商品按钮
            case R.id.tv_under_carriage:
                // The batch bar buttons do nothing outside batch mode. Clearing selectedGoods
                // makes onConfirm collect the checked items instead of a single one.
                if (batchMode) {
                    selectedGoods = null;
                    showConfirmDialog("是否确定下架？", "是否将当前勾选商品下架出菜单", 3);
                }
                break;
            //上架商品按钮
            case R.id.tv_upward_carriage:
                if (batchMode) {
                    selectedGoods = null;
                    showConfirmDialog("是否确定上架？", "是否将当前勾选商品上架到菜单", 2);
                }
                break;
        }
    }

    /**
     * 获取已售罄商品列表
     */
    private void loadGoodsList() {
        // The date range is sent only when both ends are set; a lone start date loads the
        // unfiltered list.
        Map<String, Object> params = new HashMap<>();
        params.put("action", "sell_out");
        params.put("page_index", pageIndex);
        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            params.put("start_time", startDate);
            params.put("end_time", endDate);
        }
        params.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/getabnormalgoods", params, this,
                new JsonCallback<GoodsRecyclingBean>(GoodsRecyclingBean.class) {

                    @Override
                    public void onSuccess(Response<GoodsRecyclingBean> response) {
                        // Returns before touching any view once the activity is destroyed.
                        if (destroyed || response == null || response.body() == null) {
                            return;
                        }
                        recyclerView.setPullLoadMoreCompleted();
                        dismissLoading();
                        GoodsRecyclingBean bean = response.body();
                        // pendingOperation is set only by a batch confirm, so this reload follows
                        // a batch status change and puts the batch controls back to their normal
                        // state.
                        if (pendingOperation) {
                            adapter.setChoseMode(false);
                            llCheckAllOperate.setVisibility(View.GONE);
                            saveTv.setText(R.string.text_batch_operation);
                        }
                        if (bean.code == 0) {
                            ArrayList<GoodsRecyclingBean.GoodsRecyclingData> datas = bean.data;
                            if (datas != null && datas.size() > 0) {
                                // Page 1 replaces the list and later pages append. For example,
                                // when onLoadMore sets pageIndex to 3, page 3's items are added
                                // after those of pages 1 and 2.
                                if (pageIndex == 1) {
                                    goodsList.clear();
                                    goodsList.addAll(datas);
                                } else {
                                    for (int i = 0; i < datas.size(); i++) {
                                        goodsList.add(datas.get(i));
                                    }
                                }
                                saveTv.setVisibility(View.VISIBLE);
                                loadingHelper.showContent();
                            } else {
                                // An empty page turns load-more off. onRefresh turns it back
                                // on.
                                recyclerView.setPushRefreshEnable(false);
                                // An empty first page means no results at all. An empty later page
                                // only marks the end, so the rows already loaded stay visible.
                                if (pageIndex == 1) {
                                    goodsList.clear();
                                    saveTv.setVisibility(View.GONE);
                                    loadingHelper.showEmpty();
                                } else {
                                    saveTv.setVisibility(View.VISIBLE);
                                    loadingHelper.showContent();
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            toastUtils.show(bean.msg);
                            // A failed page is stepped back so the next load-more asks for it
                            // again. For example, failing page 3 leaves pageIndex at 2, and the
                            // next onLoadMore requests 3 again.
                            if (pageIndex > 1) {
                                pageIndex = pageIndex - 1;
                            }
                            saveTv.setVisibility(View.GONE);
                            loadingHelper.showError();
                        }
                        // Cleared after any response that has a body, whatever its code, so the
                        // batch reset runs once.
                        pendingOperation = false;
                    }

                    @Override
                    public void onError(Response<GoodsRecyclingBean> response) {
                        super.onError(response);
                        if (destroyed) {
                            return;
                        }
                        // Network or parse failures roll the page back in the same way as an error
                        // code, and they stop the pull and load-more indicators.
                        if (pageIndex > 1) {
                            pageIndex = pageIndex - 1;
                        }
                        saveTv.setVisibility(View.GONE);
                        recyclerView.setPullLoadMoreCompleted();
                        dismissLoading();
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging and re-enables load-more in case an earlier empty page
        // turned it off.
        pageIndex = 1;
        recyclerView.setPushRefreshEnable(true);
        loadGoodsList();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request. loadGoodsList's error paths undo the step if the page
        // fails.
        pageIndex = pageIndex + 1;
        loadGoodsList();
    }

    /**
     * 构建时间选择器配置
     */
    private PickerConfig buildPickerConfig() {
        PickerConfig pickerConfig = new PickerConfig();
        // The wheels wrap around. The range runs from the minimum date to today, and the picker
        // opens on today.
        pickerConfig.cyclic = true;
        pickerConfig.mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
        pickerConfig.mMaxCalendar = new WheelCalendar(System.currentTimeMillis());
        // When startTimeMillis is 0, the minimum is the start of the year from
        // AppUtils.getYearStart(0). Otherwise it is the chosen start, which limits the end picker.
        pickerConfig.mMinCalendar = new WheelCalendar(startTimeMillis == 0
                ? AppUtils.getYearStart(0) : startTimeMillis);
        pickerConfig.mType = Type.YEAR_MONTH_DAY;
        pickerConfig.mWheelTVSize = 16;
        pickerConfig.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.color_818181);
        pickerConfig.mWheelTVSelectorColor = ContextCompat.getColor(this, R.color.color_FD6E01);
        pickerConfig.mYear = "年";
        pickerConfig.mMonth = "月";
        pickerConfig.mDay = "日";
        return pickerConfig;
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        // The dialog is looked up by tag so that repeated taps reuse it. A new config is built
        // only when no dialog exists, and isAdded stops it from being shown twice.
        Fragment f = getSupportFragmentManager().findFragmentByTag("tag_pick_time");
        if (f == null) {
            f = TimePickerDialog.newInstance("", true, buildPickerConfig());
        }
        if (!f.isAdded()) {
            ((TimePickerDialog) f).show(getSupportFragmentManager(), "tag_pick_time");
        }
    }

    @Override
    public void onTimeSelected(long millseconds, String currentDateStr, long cmdTimeStamp, String scene) {
        if (pickingEndTime) {
            // Keeps the text before the first space, so only the date part is stored and shown. If
            // there is no space, the whole string is used.
            endDate = currentDateStr.split(" ")[0];
            tvEndTime.setText(endDate);
            tvEndTime.setTextColor(getResources().getColor(R.color.color_333333));
        } else {
            startTimeMillis = millseconds;
            startDate = currentDateStr.split(" ")[0];
            tvStartTime.setText(startDate);
            tvStartTime.setTextColor(getResources().getColor(R.color.color_333333));

            // A new start date always clears the end date. The list reloads only once both are
            // set, so picking a start date alone sends no request.
            endDate = null;
            tvEndTime.setText("请选择结束时间");
            tvEndTime.setTextColor(getResources().getColor(R.color.color_cccccc));
        }

        if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
            // Shows the refresh indicator; loadGoodsList's callback hides it with
            // setPullLoadMoreCompleted. Page 1 is requested because the filter changed.
            recyclerView.setRefreshing(true);
            pageIndex = 1;
            loadGoodsList();
        }
    }

    /**
     * Cancelling leaves the dates and the list as they were.
     */
    @Override
    public void onPickerCancel() {

    }

    @Override
    public void onUpwardClick(GoodsRecyclingBean.GoodsRecyclingData goodsRecyclingData) {
        // The adapter reports a single row. Keeping it here makes onConfirm act on this goods_id
        // instead of the checked items.
        selectedGoods = goodsRecyclingData;
        showConfirmDialog("是否确定上架？", "是否将当前商品上架到菜单", 2);
    }

    @Override
    public void onUnderClick(GoodsRecyclingBean.GoodsRecyclingData goodsRecyclingData) {
        selectedGoods = goodsRecyclingData;
        showConfirmDialog("是否确定下架？", "是否将当前商品下架到菜单", 3);
    }

    /**
     * 显示上下架确认框
     * @param type  2：上架商品；3：下架商品
     */
    private void showConfirmDialog(String title, String content, int type) {
        // Any earlier confirm dialog is dismissed before a new one is made. The type passed in
        // comes back through onConfirm, with 2 to put goods on and 3 to take them off.
        if (menuDialog != null) {
            menuDialog.dismissAllowingStateLoss();
        }

        menuDialog = DelLostEffectMenuDialog.newInstance(title, content, type);
        menuDialog.setListener(this);
        if (!menuDialog.isAdded()) {
            menuDialog.show(getSupportFragmentManager(), "mDelLostEffectMenuDialog");
        } else {
            menuDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onConfirm(int type) {
        // pendingOperation is set only on the batch paths, so single-item changes leave the batch
        // controls as they are. When nothing is checked, getCheckedGoodsIds returns null and no
        // request is sent.
        switch (type) {
            //上架商品
            case 2:
                if (null == selectedGoods) {
                    String[] datas = getCheckedGoodsIds();
                    if (datas != null) {
                        pendingOperation = true;
                        upwardGoods(datas);
                    }
                } else {
                    upwardGoods(new String[] { selectedGoods.goods_id });
                }
                break;
            //下架商品
            case 3:
                if (null == selectedGoods) {
                    String[] datas = getCheckedGoodsIds();
                    if (datas != null) {
                        pendingOperation = true;
                        downwardGoods(datas);
                    }
                } else {
                    downwardGoods(new String[] { selectedGoods.goods_id });
                }
                break;
        }
    }

    /**
     * 获取选中的商品ID列表
     */
    private String[] getCheckedGoodsIds() {
        // Returns null without a toast when the list is empty, and null with a toast when nothing
        // is checked. Otherwise it returns the checked ids in list order. For example, five goods
        // with the first and fourth checked give an array of those two ids.
        List<String> datas = new ArrayList<>();
        String[] targetDatas = null;
        if (goodsList != null && goodsList.size() > 0) {
            datas.clear();
            for (GoodsRecyclingBean.GoodsRecyclingData goods : goodsList) {
                if (goods.is_checked) {
                    datas.add(goods.goods_id);
                }
            }

            if (datas.size() <= 0) {
                toastUtils.show("请先选择后操作");
                targetDatas = null;
            } else {
                targetDatas = new String[datas.size()];
                for (int i = 0; i < datas.size(); i++) {
                    targetDatas[i] = datas.get(i);
                }
            }

        }
        return targetDatas;
    }

    /**
     * 上架商品
     */
    private void upwardGoods(String[] goodsIds) {
        // Sends the ids as one array with status true. On code 0 it reloads from page 1 so the
        // changed goods show their new state; any other code only shows the server message.
        showLoading("上架中...", false);
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goodsIds);
        params.put("status", true);//true：上架； false：下架
        params.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/setgoods", params, this,
                new JsonCallback<RecyclingFailBean>(RecyclingFailBean.class) {
                    @Override
                    public void onSuccess(Response<RecyclingFailBean> response) {
                        if (destroyed || response == null || response.body() == null) {
                            return;
                        }
                        dismissLoading();
                        RecyclingFailBean bean = response.body();
                        if (bean.code == 0) {
                            toastUtils.show(bean.msg);
                            pageIndex = 1;
                            loadGoodsList();
                        } else {
                            toastUtils.show(bean.msg);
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
     * 下架商品
     */
    private void downwardGoods(String[] goodsIds) {
        // Same flow as upwardGoods, but with status false to take the goods off the menu.
        showLoading("下架中...", false);
        Map<String, Object> params = new HashMap<>();
        params.put("goods_id", goodsIds);
        params.put("status", false);
        params.put("is_waimai", isTakeOut);
        ApiClient.getInstance().post("/cater/setgoods", params, this,
                new JsonCallback<RecyclingFailBean>(RecyclingFailBean.class) {
                    @Override
                    public void onSuccess(Response<RecyclingFailBean> response) {
                        if (destroyed || response == null || response.body() == null) {
                            return;
                        }
                        dismissLoading();
                        RecyclingFailBean bean = response.body();
                        if (bean.code == 0) {
                            toastUtils.show(bean.msg);
                            pageIndex = 1;
                            loadGoodsList();
                        } else {
                            toastUtils.show(bean.msg);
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
}
