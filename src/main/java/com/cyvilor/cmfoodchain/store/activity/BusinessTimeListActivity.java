/*
 * Edits the list of opening-time intervals for either dine-in or take-out service, chosen by the
 * is_take_out extra, and saves the whole list to the server in one request. The starting intervals
 * come from an intent extra, with take-out entries copied into the dine-in entry type so one
 * adapter and one save path serve both. Adding and editing share one time-picker dialog, and
 * deleting goes through a confirm dialog; the mode flag and the target index are stored in fields
 * before a dialog opens and read back in its callback. A successful save returns the server's
 * reply to the caller and closes the screen.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.BusinessTimeListAdapter;
import com.cyvilor.cmfoodchain.store.bean.BusinessTimeBean;
import com.cyvilor.cmfoodchain.store.bean.ShopInfoBean;
import com.cyvilor.cmfoodchain.store.bean.TakeOutSetBean;
import com.cyvilor.cmfoodchain.store.dialog.DelLostEffectMenuDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.picker.TimePickerDialog;
import com.cyvilor.cmfoodchain.view.picker.config.PickerConfig;
import com.cyvilor.cmfoodchain.view.picker.data.Type;
import com.cyvilor.cmfoodchain.view.picker.data.WheelCalendar;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 营业时间管理
 */
public class BusinessTimeListActivity extends BaseTitleActivity implements BusinessTimeListAdapter.TimeActionListener, DelLostEffectMenuDialog.DelLostEffectListener, TimePickerDialog.TimePickerListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_add_time_interval)
    TextView tvAddTimeInterval;

    /**
     * 营业时间适配器
     */
    private BusinessTimeListAdapter adapter;

    /**
     * 营业时间集合
     */
    private ArrayList<ShopInfoBean.ShopInfoData.ShopTimeData> shopTimeList;

    /**
     * 是否在编辑某个时间段
     */
    private boolean editing = false;

    /**
     * 删除的位置
     */
    private int deletePosition = -1;
    /**
     * 编辑的位置
     */
    private int editPosition = -1;

    /**
     * Set once from the is_take_out extra; it picks the title, the source extra, the JSON key and
     * the result extra key.
     */
    private boolean isTakeOut = false;

    /**
     * 时间选择器的初始时间，为0时取当前时间
     */
    private long selectedTime;

    /**
     * 删除确认弹框
     */
    private DelLostEffectMenuDialog menuDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_time_list;
    }

    @Override
    protected void initData() {
        showActionButtons(new int[]{R.string.text_save}, false);
        Intent intent = getIntent();
        shopTimeList = new ArrayList<>();
        shopTimeList.clear();
        isTakeOut = intent.getBooleanExtra("is_take_out", false);
        if (isTakeOut) {////是外卖时间
            setTitle("外卖经营时间");
            ArrayList<TakeOutSetBean.TakeOutSetData.ShopTimeData> timeList = intent.getParcelableArrayListExtra("waimai_business_time");
            if (timeList != null && timeList.size() > 0) {
                for (TakeOutSetBean.TakeOutSetData.ShopTimeData data : timeList) {
                    //将异构类型的营业时间数据统一转为一种类型
                    shopTimeList.add(new ShopInfoBean.ShopInfoData.ShopTimeData(data.start_time, data.end_time));
                }
            }
        } else {////是堂食时间
            setTitle("堂食经营时间");
            // Dine-in entries already have the adapter's type and are copied in as they are.
            ArrayList<ShopInfoBean.ShopInfoData.ShopTimeData> timeList = intent.getParcelableArrayListExtra("business_info");
            if (timeList != null && timeList.size() > 0) {
                shopTimeList.addAll(timeList);
            }
        }
        // Listeners and the list are set up only after shopTimeList holds the starting data,
        // because the adapter is built on that same list object.
        initListeners2();
        initRecyclerView();
    }

    /**
     * 初始化监听器
     */
    private void initListeners2() {
        tvAddTimeInterval.setOnClickListener(this);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //初始化recyclerView分隔线item
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect,
                                       @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                // Spacing only: dp_10 above when parent.getChildAdapterPosition(view) returns 0,
                // and dp_100 below the last row.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                }
                // With a single row, both the top and the bottom offset apply to it.
                if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
                    outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_100);
                }
            }
        });
        attachRecyclerView(recyclerView);
        adapter = new BusinessTimeListAdapter(this, shopTimeList);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        // An empty starting list shows the empty-state layout, with its add button
        // tv_add_time_interval_empty, in place of the list.
        if (shopTimeList.size() > 0) {
            loadingHelper.hide();
        } else {
            loadingHelper.show(R.layout.layout_business_time_empty, new int[]{R.id.tv_add_time_interval_empty});
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.save_tv:////保存
                saveBusinessTime();
                break;
            case R.id.tv_add_time_interval://添加时间
                // Clearing editing makes the next picker result append a new interval.
                editing = false;
                showTimePicker();
                break;
        }
    }

    /**
     * Adds an interval the same way as the add button in onClick.
     */
    @Override
    public void onCustomerChildClick(View view) {
        editing = false;
        showTimePicker();
    }

    private PickerConfig buildPickerConfig() {
        PickerConfig pickerConfig = new PickerConfig();
        pickerConfig.cyclic = true;
        // selectedTime 0 means the wheels open at the current time.
        pickerConfig.mCurrentCalendar = new WheelCalendar(selectedTime == 0 ? System.currentTimeMillis() : selectedTime);
        // The upper bound sits 86,399,000 ms (23 h 59 min 59 s) after the lower one, both counted
        // from AppUtils.getCalendarMillis(true), so the wheels cover one day less a second from
        // that point.
        pickerConfig.mMaxCalendar = new WheelCalendar(86399000L + AppUtils.getCalendarMillis(true));
        pickerConfig.mMinCalendar = new WheelCalendar(AppUtils.getCalendarMillis(true));
        pickerConfig.mType = Type.HOURS_MINS;
        pickerConfig.mWheelTVSize = 16;
        pickerConfig.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.color_818181);
        pickerConfig.mWheelTVSelectorColor = ContextCompat.getColor(this, R.color.color_FD6E01);
        pickerConfig.mHour = "时";
        pickerConfig.mMinute = "分";
        return pickerConfig;
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        // A picker already registered under the tag is reused with the config it was built with; a
        // new one is built only when none is found. The isAdded check keeps a second tap from
        // showing it twice.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_pick_time");
        if (fragment == null) {
            fragment = TimePickerDialog.newInstance("", false, buildPickerConfig());
        }
        if (!fragment.isAdded()) {
            ((TimePickerDialog) fragment).show(getSupportFragmentManager(), "tag_pick_time");
        }
    }

    @Override
    public void onTimeSelected(long startMillisecond, String startTime, long endMillisecond, String endTime) {
        // A result with a zero start or end value is dropped. Otherwise both ends are formatted as
        // HH:mm, e.g. a start at 9:05 becomes "09:05".
        if (startMillisecond != 0 && endMillisecond != 0) {
            String startTimeFormat = AppUtils.formatTimestamp(startMillisecond, "HH:mm");
            String endTimeFormat = AppUtils.formatTimestamp(endMillisecond, "HH:mm");
            ShopInfoBean.ShopInfoData.ShopTimeData timeData = new ShopInfoBean.ShopInfoData.ShopTimeData(startTimeFormat, endTimeFormat);
            if (editing) {///编辑状态
                // Edit mode needs the row index stored by onEdit; without it the result is
                // dropped.
                if (editPosition == -1) {
                    return;
                }
                // The new pair replaces the row in place, so the list order is kept.
                shopTimeList.set(editPosition, timeData);
            } else {///非编辑状态
                // New intervals are appended at the end of the list.
                shopTimeList.add(timeData);
            }
            adapter.notifyDataSetChanged();
            // The empty view is re-evaluated after every change, here and in onConfirm.
            if (shopTimeList.size() > 0) {
                loadingHelper.hide();
            } else {
                loadingHelper.show(R.layout.layout_business_time_empty, new int[]{R.id.tv_add_time_interval_empty});
            }
        }
    }

    /**
     * Cancelling leaves the list and the editing and editPosition fields as they were.
     */
    @Override
    public void onPickerCancel() {

    }

    /**
     * 修改营业时间
     *
     * @param timeData 时间
     * @param position 修改位置
     */
    @Override
    public void onEdit(ShopInfoBean.ShopInfoData.ShopTimeData timeData, int position) {
        // Sets the mode and the index that onTimeSelected reads when the picker returns.
        editing = true;
        editPosition = position;
        showTimePicker();
    }

    /**
     * 删除营业时间
     *
     * @param timeData 时间
     * @param position 删除位置
     */
    @Override
    public void onDelete(ShopInfoBean.ShopInfoData.ShopTimeData timeData, int position) {
        // Stored for onConfirm, which receives only the request code.
        deletePosition = position;
        // Request code 0 marks a time-interval delete in onConfirm.
        showConfirmDialog("确定删除", "是否删除该时间段", 0);
    }

    /**
     * 显示删除确认弹框
     */
    private void showConfirmDialog(String title, String prompt, int requestCode) {
        // Any earlier dialog is dismissed, so at most one confirm dialog is on screen, and a fresh
        // instance carries the new title, prompt and code.
        if (menuDialog != null) {
            menuDialog.dismissAllowingStateLoss();
        }
        menuDialog = DelLostEffectMenuDialog.newInstance(title, prompt, requestCode);
        menuDialog.setListener(this);
        if (!menuDialog.isAdded()) {
            menuDialog.show(getSupportFragmentManager(), "mDelLostEffectMenuDialog");
        } else {
            menuDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onConfirm(int requestCode) {
        // Only code 0 removes a row, at the index saved by onDelete; the refresh below runs for
        // any code.
        if (requestCode == 0) {////删除时间段
            if (deletePosition == -1) {
                return;
            }
            shopTimeList.remove(deletePosition);
        }
        adapter.notifyDataSetChanged();
        if (shopTimeList.size() > 0) {
            loadingHelper.hide();
        } else {
            loadingHelper.show(R.layout.layout_business_time_empty, new int[]{R.id.tv_add_time_interval_empty});
        }
    }

    /**
     * 保存营业时间
     */
    private void saveBusinessTime() {
        // The loading overlay is hidden in both onError and onSuccess unless the activity is
        // already destroyed.
        showLoading("保存中", false);
        Map<String, Object> params = new HashMap<>();
        // is_waimai tells the server which service the list belongs to; the list goes as JSON
        // under shop_time for dine-in or service_time for take-out, and an empty list sends
        // neither key.
        params.put("is_waimai", isTakeOut);
        if (shopTimeList != null && shopTimeList.size() > 0) {
            if (!isTakeOut) {
                params.put("shop_time", new Gson().toJson(shopTimeList));
            } else {
                params.put("service_time", new Gson().toJson(shopTimeList));
            }
        }
        ApiClient.getInstance().post("/cater/settime", params, this, new JsonCallback<BusinessTimeBean>(BusinessTimeBean.class) {

            @Override
            public void onError(Response<BusinessTimeBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                hideLoading();
            }

            @Override
            public void onSuccess(Response<BusinessTimeBean> response) {
                if (destroyed) {
                    return;
                }
                hideLoading();
                if (response == null || response.body() == null) {
                    return;
                }
                BusinessTimeBean timeBean = response.body();
                // Code 0 with data hands the server's reply back under shop_effect_time_waimai or
                // shop_effect_time with RESULT_OK and closes the screen. Code 0 without data
                // leaves the screen open with no message, and any other code shows the server's
                // msg.
                if (timeBean.code == 0) {
                    Intent intent = new Intent();
                    BusinessTimeBean.BusinessTimeData data = timeBean.data;
                    if (data != null) {
                        if (isTakeOut) {
                            intent.putExtra("shop_effect_time_waimai", data);
                            setResult(RESULT_OK, intent);
                        } else {
                            intent.putExtra("shop_effect_time", data);
                            setResult(RESULT_OK, intent);
                        }
                        finish();
                    }
                } else {
                    toastHelper.show(timeBean.msg);
                }
            }
        });
    }


}
