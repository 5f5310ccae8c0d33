/*
 * Shows category sales totals for a chosen date range in a pull-to-refresh list. init sets the
 * range to the last 24 hours and loads it at once. Tapping either date label opens a shared
 * TimePickerDialog. onDateSet stores the picked timestamp and calls loadSalesData only when both
 * labels hold picked text. Picking a new start clears the end, so the end must be picked again
 * before the next query; loadSalesData posts the range in seconds and sets the list and its
 * loading, content, empty or error state from the reply.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.SalesLimitAdapter;
import com.cyvilor.cmfoodchain.store.bean.SalesMoneyBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.picker.TimePickerDialog;
import com.cyvilor.cmfoodchain.view.picker.config.PickerConfig;
import com.cyvilor.cmfoodchain.view.picker.data.Type;
import com.cyvilor.cmfoodchain.view.picker.data.WheelCalendar;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 品类销量界面
 */
public class SalePortMoneyActivity extends BaseTitleActivity implements
        TimePickerDialog.TimePickerListener,
        PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.recycler_view)
    PullLoadMoreRecyclerView recyclerView;

    /**
     * Lower bound for the picker. It is set when a start date is picked and reset to 0 when the
     * start label is tapped again, so the end picker cannot go earlier than the chosen start.
     */
    private long pickedStartTime;
    /**
     * Query range in milliseconds; 0 in either bound means the range is incomplete and no request
     * is sent.
     */
    private long startTime;
    private long endTime;

    /**
     * Used only for the default labels in init; picked labels come from the picker's own text.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Backing list shared with salesAdapter; it is refilled in place, so the adapter sees new rows
     * after notifyDataSetChanged.
     */
    private ArrayList<SalesMoneyBean.SalesMoneyData> salesData;
    private SalesLimitAdapter salesAdapter;
    /**
     * Set only from the picker. The default range leaves both texts null, so onDateSet loads only
     * after both dates have been picked.
     */
    private String startTimeText;
    private String endTimeText;
    /**
     * Tells onDateSet which label the shared picker's result belongs to.
     */
    private boolean pickingEndTime = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sale_port_money;
    }

    @Override
    protected void init() {
        setTitleRes(R.string.text_sale_number);
        long currentTime = System.currentTimeMillis();
        dateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
        // 86,400,000 ms is 24 hours, so the first query covers the day up to now.
        startTime = currentTime - 86400000L;
        endTime = currentTime;
        tvStartTime.setText(dateFormat.format(startTime));
        tvEndTime.setText(dateFormat.format(endTime));
        salesData = new ArrayList<>();
        setupRecyclerView(recyclerView.getRecyclerView());
        recyclerView.setLinearLayout();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                // Only the adapter's first item gets a top offset of dp_10; later rows get no
                // extra spacing.
                if (pos == 0) {
                    int offset = getResources().getDimensionPixelSize(R.dimen.dp_10);
                    outRect.set(0, offset, 0, 0);
                }
            }
        });
        recyclerView.setOnPullLoadMoreListener(this);
        // The whole range comes back in one request, so load-more paging is switched off.
        recyclerView.setHasMore(false);
        recyclerView.getSwipeRefreshLayout().setColorSchemeColors(getResources().getColor(R.color.color_FD6E01));
        salesAdapter = new SalesLimitAdapter(this, salesData);
        recyclerView.setAdapter(salesAdapter);

        // The loading state shows before the first fetch, and the reply replaces it with content,
        // empty or error.
        stateLayout.showLoading();
        loadSalesData();
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_endTime:
                // The end picker opens only when the start label holds something other than this
                // prompt text.
                if ("请选择开始时间".equals(tvStartTime.getText().toString())) {
                    toastHelper.showToast("请先选择开始时间");
                } else {
                    pickingEndTime = true;
                    showTimePicker();
                }
                break;
            case R.id.tv_start_time:
                // Clearing the lower bound lets the new start be any day from the year-start
                // minimum up to today.
                pickedStartTime = 0;
                pickingEndTime = false;
                showTimePicker();
                break;
        }
    }

    /**
     * Builds a cyclic year-month-day wheel with now as the upper bound. The lower bound is
     * pickedStartTime, or the value from AppUtils.getYearStart(0) when no start has been picked.
     */
    private PickerConfig createPickerConfig() {
        PickerConfig config = new PickerConfig();
        config.cyclic = true;
        config.mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
        config.mMaxCalendar = new WheelCalendar(System.currentTimeMillis());
        config.mMinCalendar = new WheelCalendar(pickedStartTime == 0 ? AppUtils.getYearStart(0) : pickedStartTime);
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
        // A dialog still registered under this tag is reused as is, so a new config, and with it a
        // new minimum date, is built only when none is found. The isAdded check keeps the same
        // fragment from being shown twice.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_pick_time");
        if (fragment == null) {
            fragment = TimePickerDialog.newInstance("", true, createPickerConfig());
        }
        if (!fragment.isAdded()) {
            ((TimePickerDialog) fragment).show(getSupportFragmentManager(), "tag_pick_time");
        }
    }

    @Override
    public void onDateSet(long timeStamp, String timeStr, long start, String startTime) {
        if (pickingEndTime) {
            // Only the text before the first space becomes the label, so a picker string that
            // holds a date and a time shows the date alone.
            String[] arr = timeStr.split(" ");
            endTimeText = arr[0];
            tvEndTime.setText(endTimeText);
            tvEndTime.setTextColor(getResources().getColor(R.color.color_333333));
            endTime = timeStamp;
        } else {
            pickedStartTime = timeStamp;
            String[] arr = timeStr.split(" ");
            startTimeText = arr[0];
            tvStartTime.setText(startTimeText);
            tvStartTime.setTextColor(getResources().getColor(R.color.color_333333));
            this.startTime = timeStamp;

            // 重新选择开始时间后需要再选结束时间
            endTime = 0;
            // Nulling the end text makes the check below fail until a new end date is picked.
            endTimeText = null;
            tvEndTime.setText("请选择结束时间");
            tvEndTime.setTextColor(getResources().getColor(R.color.color_cccccc));
        }
        // Both texts must be set; after a fresh start pick the end text is null, so nothing loads
        // until the end is picked too.
        if (!TextUtils.isEmpty(startTimeText) && !TextUtils.isEmpty(endTimeText)) {
            recyclerView.setRefreshing(true);
            loadSalesData();
        }
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Sends the range as whole seconds; for example, 90,500 ms becomes 90 because long division
     * truncates. When either bound is 0 it only stops the refresh indicator and returns.
     */
    private void loadSalesData() {
        Map<String, Object> params = new HashMap<>();
        if (startTime == 0
                || endTime == 0) {
            recyclerView.setPullLoadMoreCompleted();
            return;
        }
        params.put("start_time", startTime / 1000);
        params.put("end_time", endTime / 1000);
        ApiClient.getInstance().post("/cater/getcategorysales", params, this, new JsonCallback<SalesMoneyBean>(SalesMoneyBean.class) {
            @Override
            public void onSuccess(Response<SalesMoneyBean> response) {
                // The reply can arrive after the activity is gone, and then the views are left
                // alone.
                if (activityDestroyed) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
                // A null reply or body only stops the indicator and leaves the current state as it
                // was.
                if (response != null
                        && response.body() != null) {
                    SalesMoneyBean bean = response.body();
                    if (bean.result) {
                        ArrayList<SalesMoneyBean.SalesMoneyData> data = bean.data;
                        if (data != null
                                && data.size() > 0) {
                            // Rows are replaced rather than appended, so a refresh or a load-more
                            // shows the range's result once.
                            salesData.clear();
                            salesData.addAll(data);
                            salesAdapter.notifyDataSetChanged();
                            stateLayout.showContent();
                        } else {
                            // An empty result shows the empty state but leaves the previous rows
                            // in salesData.
                            stateLayout.showEmpty();
                        }
                    } else {
                        toastHelper.showToast(bean.msg);
                        stateLayout.showError();
                    }
                }
            }

            @Override
            public void onError(Response<SalesMoneyBean> response) {
                super.onError(response);
                if (activityDestroyed) {
                    return;
                }
                recyclerView.setPullLoadMoreCompleted();
                stateLayout.showError();
            }
        });
    }

    @Override
    public void onErrorChildClick(View view) {
        if (startTime == 0
                || endTime == 0) {
            toastHelper.showToast("请选择结束时间");
            return;
        }
        stateLayout.showLoading();
        loadSalesData();
    }

    @Override
    public void onLoadMore() {
        loadSalesData();
    }

    /**
     * Stops the refresh indicator and keeps load-more disabled.
     */
    public void onLoadFinished() {
        recyclerView.setPullLoadMoreCompleted();
        recyclerView.setHasMore(false);
    }
}
