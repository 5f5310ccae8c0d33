/*
 * Shows and edits the schedule of one menu, named by the Menu_Id extra: whether it runs every day,
 * on which weekdays, and from what start time. It can also copy the menu to another of the user's
 * stores. loadMenuDetail fetches the menu, and applyMenuData fills the checkbox, the weekday grid
 * and the time label. User edits only set the dateChanged and timeChanged flags. While either flag
 * is set, saveMenu posts the schedule when the user goes back (type 1), confirms (type 2) or the
 * activity stops (type 3). Before each save, parseTimeRange reads startHour and startMinute from
 * the label. Confirming also copies the menu, through copyMenuToStore, to the store chosen in
 * ChoiceStoreDialog.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.adapter.ChoseDateAdapter;
import com.cyvilor.cmfoodchain.store.bean.MenuSetBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceStoreDialog;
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
import java.util.List;
import java.util.Map;

/**
 * Description:菜单设置
 */

public class MenuSettingActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener,
        ChoseDateAdapter.OnDateClickListener, ChoiceStoreDialog.OnStoreChosenListener, TimePickerDialog.TimePickerListener {

    @BindView(R.id.shop_choice_tv)
    TextView shopChoiceTv;
    @BindView(R.id.relative_chose_store)
    RelativeLayout relativeChoseStore;
    @BindView(R.id.tv_copy_font)
    TextView tvCpoyFont;
    @BindView(R.id.cb_all_date)
    CheckBox cbAllDate;
    @BindView(R.id.tv_chose_time)
    TextView tvChoseTime;
    @BindView(R.id.relative_chose_time)
    RelativeLayout relativeChoseTime;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    //周列表数据
    private List<MenuSetBean.MenuSetData.WeekListData> weekList = new ArrayList<>();
    //周列表适配器
    private ChoseDateAdapter dateAdapter;
    //选择时间
    private long selectedTime;
    //当前登录用户的suid
    private String currentSuid;
    //登录数据
    private LoginBean.LoginData loginData;
    //所有店铺
    private ArrayList<LoginBean.LoginData.StoreData> storeList;
    //店铺选择对话框
    private ChoiceStoreDialog storeDialog;
    //菜单id
    private String menuId;
    //时间或星期变化标记
    private boolean timeChanged = false;
    //每天生效选项变化标记
    private boolean dateChanged = false;
    //需要复制到的店铺
    private LoginBean.LoginData.StoreData copyStore;
    //生效时间
    private String startHour;
    /**
     * The start hour and minute are set only by parseTimeRange and are sent by saveMenu as start_h
     * and start_i. They stay null until a time string has been parsed.
     */
    private String startMinute;

    @Override
    protected void initData() {
        // This extra key is the same one MenuManageActivity puts in its result Intent.
        menuId = getIntent().getStringExtra("Menu_Id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_setting;
    }

    @Override
    protected void initView() {
        // The loading indicator is hidden only in loadMenuDetail's success or error callback.
        showLoading("加载中...", false);
        setTitle("菜单设置");
        setListeners();
        // Four columns, so a seven-day week list fills two rows of four and three.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(dateAdapter);
        storeList = new ArrayList<>();
        loginData = BaseApplication.getInstance().getLoginData();
        currentSuid = loginData.suid;
        storeList.clear();
        // storeList is a separate ArrayList holding the same StoreData objects. showStoreChoice
        // can therefore remove the current store from it without changing loginData.shop_list.
        storeList.addAll(loginData.shop_list);
        // A merchant always sees the store picker and the copy label. For other users, role_id is
        // parsed as an integer: "1" shows them, and "2" or higher hides them.
        if (loginData.merchant) {
            relativeChoseStore.setVisibility(View.VISIBLE);
            tvCpoyFont.setVisibility(View.VISIBLE);
        } else {
            if (Integer.parseInt(loginData.role_id) > 1) {
                relativeChoseStore.setVisibility(View.GONE);
                tvCpoyFont.setVisibility(View.GONE);
            } else {
                relativeChoseStore.setVisibility(View.VISIBLE);
                tvCpoyFont.setVisibility(View.VISIBLE);
            }
        }
        loadMenuDetail();
    }

    private void setListeners() {
        relativeChoseTime.setOnClickListener(this);
        relativeChoseStore.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        cbAllDate.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_chose_store:
                showStoreChoice();
                break;
            case R.id.relative_chose_time:
                // The flag is set as soon as the picker opens, even if the user then cancels
                // without choosing a time.
                timeChanged = true;
                showTimePicker();
                break;
            case R.id.title_back_iv:
                // With unsaved changes, going back saves with type 1, and the screen closes only
                // when that request ends. With no changes, it closes at once.
                if (dateChanged || timeChanged) {
                    parseTimeRange(tvChoseTime.getText().toString().trim());
                    saveMenu(1);
                } else {
                    finish();
                }
                break;
            case R.id.tv_sure:
                // With unsaved changes, saveMenu(2) runs first and starts the copy from its
                // callback. Otherwise the copy starts directly, or the user is told to pick a
                // store.
                if (dateChanged || timeChanged) {
                    parseTimeRange(tvChoseTime.getText().toString().trim());
                    saveMenu(2);
                } else if (copyStore != null) {
                    copyMenuToStore();
                } else {
                    toastHelper.show("请选择需要复制的店铺");
                }
                break;
        }
    }

    /**
     * 解析生效时间
     */
    private void parseTimeRange(String time) {
        // Only the part before the first "-" is used. For example, "08:30-12:00" splits into
        // ["08:30", "12:00"], and the first part gives startHour "08" and startMinute "30". The
        // end time is ignored.
        if (TextUtils.isEmpty(time)) {
            return;
        }
        String[] times = time.split("-");
        for (int i = 0; i < times.length; i++) {
            if (i == 0) {
                String[] start = times[i].split(":");
                startHour = start[0];
                startMinute = start[1];
            }
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_all_date:
                dateChanged = true;
                // When every day is checked, the weekday grid is locked; unchecking it makes the
                // days toggleable again.
                dateAdapter.setEditable(isChecked ? false : true);
                dateAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onDateClick(CheckBox checkBox, int position) {
        timeChanged = true;
        // Flips a day between 0 and 1. Any value other than 0 counts as on, so a 2 becomes 0.
        weekList.get(position).status = weekList.get(position).status == 0 ? 1 : 0;
        dateAdapter.notifyDataSetChanged();
    }

    private void showStoreChoice() {
        LoginBean.LoginData.StoreData currentStore = null;
        // Finds the store whose suid matches the logged-in suid and drops it from storeList, so
        // the user cannot copy a menu onto its own store. Because storeList keeps its contents
        // between calls, later calls find nothing new to remove.
        for (LoginBean.LoginData.StoreData data : loginData.shop_list) {
            if (data.suid.equals(currentSuid)) {
                currentStore = data;
                break;
            }
        }
        if (currentStore != null) {
            storeList.remove(currentStore);
        }
        if (storeList != null && storeList.size() > 0) {
            // A new dialog is built on every call, so the isAdded check below normally shows it.
            storeDialog = ChoiceStoreDialog.newInstance(storeList);
            storeDialog.setListener(this);
            if (!storeDialog.isAdded()) {
                storeDialog.show(getSupportFragmentManager(), "");
            } else {
                storeDialog.dismissAllowingStateLoss();
            }
        } else {
            toastHelper.show("当前没有其他门店");
        }
    }

    /**
     * 关闭店铺选择对话框
     */
    private void dismissStoreDialog() {
        if (storeDialog != null) {
            storeDialog.dismissAllowingStateLoss();
        }
    }

    private void showTimePicker() {
        // The picker is reused by its tag, so a second tap while it is open does not stack a
        // second dialog.
        TimePickerDialog pickerDialog = (TimePickerDialog) getSupportFragmentManager().findFragmentByTag("tag_pick_time");
        if (pickerDialog == null) {
            pickerDialog = TimePickerDialog.newInstance("", true, buildPickerConfig());
        }
        if (!pickerDialog.isAdded()) {
            pickerDialog.show(getSupportFragmentManager(), "tag_pick_time");
        }
    }

    private PickerConfig buildPickerConfig() {
        PickerConfig config = new PickerConfig();
        config.cyclic = true;
        // The wheels open at the last chosen time, or at the current time if none was chosen yet.
        config.mCurrentCalendar = new WheelCalendar(selectedTime == 0 ? System.currentTimeMillis() : selectedTime);
        // The allowed range runs from AppUtils.getCalendarMillis(true) to 86,399,000 ms later,
        // which is one second short of 24 hours.
        config.mMaxCalendar = new WheelCalendar(86399000L + AppUtils.getCalendarMillis(true));
        config.mMinCalendar = new WheelCalendar(AppUtils.getCalendarMillis(true));
        config.mType = Type.HOURS_MINS;
        config.mWheelTVSize = 16;
        config.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.color_818181);
        config.mWheelTVSelectorColor = ContextCompat.getColor(this, R.color.color_FD6E01);
        config.mYear = "年";
        config.mMonth = "月";
        config.mDay = "日";
        config.mHour = "时";
        config.mMinute = "分";
        return config;
    }

    @Override
    public void onTimeSelected(long minTimeMillis, String minTimeString, long maxTimeMillis, String maxTimeString) {
        // A zero bound means nothing was picked. Only the lower bound is kept and shown as HH:mm;
        // for example, a time at 09:05 shows "09:05".
        if (minTimeMillis == 0 || maxTimeMillis == 0) {
            return;
        }
        this.selectedTime = minTimeMillis;
        tvChoseTime.setText(String.format("%s", AppUtils.formatTimestamp(selectedTime, "HH:mm")));
    }

    @Override
    public void onTimePickerCancel() {
    }

    /**
     * 获取菜单详情
     */
    private void loadMenuDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("menuid", menuId);
        ApiClient.getInstance().post("/cater/getmenubyid", params, this, new JsonCallback<MenuSetBean>(MenuSetBean.class) {
            @Override
            public void onSuccess(Response<MenuSetBean> response) {
                // Callbacks can arrive after the activity is gone; the destroyed check returns
                // before touching any views.
                if (destroyed) {
                    return;
                }
                hideLoading();
                if (response == null || response.body() == null) {
                    return;
                }
                MenuSetBean body = response.body();
                // The server message is shown whether or not the load succeeded; the view is
                // filled only when result is true.
                toastHelper.show(body.msg);
                if (body.result) {
                    applyMenuData(body.data);
                }
            }

            @Override
            public void onError(Response<MenuSetBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                hideLoading();
            }
        });
    }

    /**
     * 保存菜单信息
     */
    private void saveMenu(final int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("menuid", menuId);
        // The weekday list is sent as one JSON string built by Gson, next to the every-day flag as
        // 1 or 0.
        params.put("is_everyday", cbAllDate.isChecked() ? 1 : 0);
        params.put("start_h", startHour);
        params.put("start_i", startMinute);
        params.put("week_list", new Gson().toJson(weekList));
        ApiClient.getInstance().post("/cater/setmenu", params, this, new JsonCallback<MenuSetBean>(MenuSetBean.class) {
            @Override
            public void onSuccess(Response<MenuSetBean> response) {
                if (destroyed) {
                    return;
                }
                if (response == null || response.body() == null) {
                    return;
                }
                MenuSetBean body = response.body();
                if (body.result) {
                    // Clearing both flags after a successful save stops onStop and the back button
                    // from saving the same state again.
                    dateChanged = false;
                    timeChanged = false;
                    if (type == 2) {
                        if (copyStore != null) {
                            copyMenuToStore();
                        } else {
                            toastHelper.show("请选择需要复制的店铺");
                        }
                    } else if (type == 1) {
                        finish();
                    } else if (type == 3) {

                    }
                } else {
                    // When the save is refused, type 1 still closes after showing the message, and
                    // type 2 still goes on to copy. Type 3 does nothing in either case.
                    if (type == 1) {
                        toastHelper.show(body.msg);
                        finish();
                    } else if (type == 2) {
                        if (copyStore != null) {
                            copyMenuToStore();
                        } else {
                            toastHelper.show("请选择需要复制的店铺");
                        }
                    } else if (type == 3) {

                    }
                }
            }

            @Override
            public void onError(Response<MenuSetBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                // After a transport error, only the back-button save closes the screen, so a
                // failed confirm leaves the user on the page.
                if (type == 1) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        // Unsaved edits are saved with type 3, which only clears the flags on success and neither
        // closes the screen nor copies.
        if (dateChanged || timeChanged) {
            parseTimeRange(tvChoseTime.getText().toString().trim());
            saveMenu(3);
        }
        super.onStop();
    }

    private void copyMenuToStore() {
        Map<String, Object> params = new HashMap<>();
        params.put("menuid", menuId);
        // copyStore must be non-null here; every caller checks it first. The screen closes only
        // when the server reports success.
        params.put("copy_to_suid", copyStore.suid);
        ApiClient.getInstance().post("/cater/copymenu", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) {
                    return;
                }
                if (response == null || response.body() == null) {
                    return;
                }
                BaseBean body = response.body();
                toastHelper.show(body.msg);
                if (body.result) {
                    finish();
                }
            }
        });
    }

    private void applyMenuData(MenuSetBean.MenuSetData menuData) {
        if (menuData == null) {
            return;
        }
        // The checkbox and the grid's editable state are set together so that the grid is locked
        // exactly when every day is checked.
        if (menuData.is_everyday == 1) {
            cbAllDate.setChecked(true);
            dateAdapter.setEditable(false);
        } else {
            dateAdapter.setEditable(true);
            cbAllDate.setChecked(false);
        }
        List<MenuSetBean.MenuSetData.WeekListData> weekData = menuData.week_list;
        if (weekData != null && weekData.size() > 0) {
            // The server's week entries are appended to weekList, which is the list the adapter
            // shows and saveMenu serializes.
            weekList.addAll(weekData);
        }
        if (!TextUtils.isEmpty(menuData.time)) {
            parseTimeRange(menuData.time);
        }
        dateAdapter.notifyDataSetChanged();
        // The label is built from start_h and start_i rather than from menuData.time. It is this
        // label that parseTimeRange reads before each save.
        tvChoseTime.setText(String.format("%s:%s", menuData.start_h, menuData.start_i));
    }

    @Override
    public void onDismissed(String store) {
        // A dismissal with an empty store string clears the copy target, while a non-empty one
        // keeps the previous choice. The dialog closes either way.
        if (TextUtils.isEmpty(store)) {
            copyStore = null;
        }
        dismissStoreDialog();
    }

    @Override
    public void onStoreConfirmed(LoginBean.LoginData.StoreData store) {
        // The chosen store becomes the copy target, and its name is shown; a null store clears the
        // label.
        copyStore = store;
        if (copyStore != null) {
            copyStore.selector = false;
        }
        if (copyStore != null) {
            shopChoiceTv.setText(copyStore.shop_name);
        } else {
            shopChoiceTv.setText("");
        }
        dismissStoreDialog();
    }

    @Override
    protected void onDestroy() {
        // storeList is cleared and set to null here, so it must not be used after onDestroy.
        storeList.clear();
        storeList = null;
        currentSuid = null;
        super.onDestroy();
    }
}
