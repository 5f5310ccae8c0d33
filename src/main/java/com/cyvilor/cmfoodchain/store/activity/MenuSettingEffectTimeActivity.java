/*
 * Edits, for each menu, the daily time window and the weekdays on which it becomes active, and
 * saves all menus in one request. initViews loads every menu's record from the server into
 * effectTimeList, keeps cloned copies in originalEffectTimeList, and shows the first menu. The
 * menu dialog, time picker, weekday grid and "every day" checkbox all write straight into
 * currentEffectTime, which is one element of effectTimeList. Leaving by the back key or the title
 * back button compares the live list with the snapshot and offers to save when they differ. Saving
 * sends the whole list as JSON.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.store.adapter.ChoseDateAdapter;
import com.cyvilor.cmfoodchain.store.bean.MenuEffectTimeBean;
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceMenuDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.picker.TimePickerDialog;
import com.cyvilor.cmfoodchain.view.picker.config.PickerConfig;
import com.cyvilor.cmfoodchain.view.picker.data.Type;
import com.cyvilor.cmfoodchain.view.picker.data.WheelCalendar;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MenuSettingEffectTimeActivity extends BaseTitleActivity
        implements CompoundButton.OnCheckedChangeListener,
        CommonDialog.OnDialogClickListener, ChoseDateAdapter.OnDateClickListener,
        ChoiceMenuDialog.OnMenuChosenListener, TimePickerDialog.TimePickerListener {

    @BindView(R.id.tv_current_menu)
    TextView tvCurrentMenu;
    @BindView(R.id.tv_effect_time)
    TextView tvEffectTime;
    @BindView(R.id.cb_week)
    CheckBox cbWeek;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The weekday grid shows four cells per row.
     */
    private final int spanCount = 4;

    /**
     * 菜单列表
     */
    private ArrayList<MenuListBean.MenuData> menuList;
    /**
     * 当前菜单
     */
    private MenuListBean.MenuData currentMenu;

    /**
     * 菜单生效时间列表
     */
    private ArrayList<MenuEffectTimeBean.MenuEffectTimeData> effectTimeList;
    /**
     * This is the element of effectTimeList being edited, not a copy, so every edit made through
     * it is already in the list that saveEffectTimeData sends. It stays null until data loads.
     */
    private MenuEffectTimeBean.MenuEffectTimeData currentEffectTime;

    /**
     * 当前显示的星期列表
     */
    private ArrayList<MenuEffectTimeBean.MenuEffectTimeData.WeekListData> weekList = new ArrayList<>();
    /**
     * The adapter is built around weekList, so showEffectTime refills that same list object rather
     * than replacing it.
     */
    private ChoseDateAdapter dateAdapter;

    /**
     * Kept so that a dialog still showing can be dismissed before a new one is created.
     */
    private ChoiceMenuDialog choiceMenuDialog;

    /**
     * 保存初始的可用时间段信息，用来和修改后的数据做比较
     */
    private ArrayList<MenuEffectTimeBean.MenuEffectTimeData> originalEffectTimeList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_setting_effect_time;
    }

    /**
     * Listeners and the grid are set up before the request starts, so the response can fill the
     * views and the adapter.
     */
    @Override
    protected void initViews() {
        setTitleRes(R.string.text_auto_effect_time);
        showActionButtons(new int[]{R.string.text_save}, false);

        menuList = new ArrayList<>();
        effectTimeList = new ArrayList<>();

        bindListeners();

        initRecyclerView();

        loadEffectTimeData();
    }

    /**
     * The click handling and checkbox changes for these views go to this activity's onClick and
     * onCheckedChanged.
     */
    private void bindListeners() {
        tvCurrentMenu.setOnClickListener(this);
        tvEffectTime.setOnClickListener(this);
        cbWeek.setOnCheckedChangeListener(this);
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));
        dateAdapter = new ChoseDateAdapter(this, weekList);
        dateAdapter.setListener(this);
        recyclerView.setAdapter(dateAdapter);
    }

    /**
     * Save and back arrive through the ids of the title bar's views, the save button having been
     * added by showActionButtons in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_current_menu:
                showChoiceMenuDialog();
                break;
            case R.id.tv_effect_time:
                showTimePicker();
                break;
            case R.id.save_tv:
                saveEffectTimeData();
                break;
            // Leaves at once when nothing has changed. Otherwise the activity stays open and the
            // save prompt is shown.
            case R.id.title_back_iv:
                if (!isDataUnchanged()) {
                    showUnsavedDialog();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Turning on "every day" locks the weekday grid; turning it off unlocks it. The flag is then
     * stored on the current record.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is false when showEffectTime calls setChecked from code, so only a user's tap
        // reaches this branch. A programmatic change does not write back into the record.
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                case R.id.cb_week:
                    dateAdapter.setEditable(!isChecked);
                    dateAdapter.notifyDataSetChanged();
                    // The tap is still reflected in the grid when no data has loaded, but there is
                    // no record to store it in.
                    if (currentEffectTime != null) {
                        currentEffectTime.is_everyday = isChecked;
                    }
                    break;
            }
        }
    }

    /**
     * The request is posted with null parameters. The response must carry code 0 and a non-empty
     * data list, or the screen stays empty and currentMenu and currentEffectTime stay null.
     */
    private void loadEffectTimeData() {
        ApiClient.getInstance().post("/cater/getmenulistdetail", null, this, new JsonCallback<MenuEffectTimeBean>(MenuEffectTimeBean.class) {
            @Override
            public void onSuccess(Response<MenuEffectTimeBean> response) {

                // This drops a response that arrives after the activity has been destroyed, so no
                // views are touched then.
                if (destroyed || response == null || response.body() == null) {
                    return;
                }

                MenuEffectTimeBean body = response.body();

                if (body.code == 0) {
                    ArrayList<MenuEffectTimeBean.MenuEffectTimeData> data = body.data;
                    if (data == null || data.size() <= 0) {
                        return;
                    }

                    // The snapshot is taken right after the list is filled and before any record
                    // is shown, so it matches the server state exactly.
                    effectTimeList.clear();
                    effectTimeList.addAll(data);
                    backupEffectTimeData();

                    // 解析数据
                    for (int i = 0; i < data.size(); i++) {
                        MenuEffectTimeBean.MenuEffectTimeData MenuEffectTimeData = data.get(i);
                        // The entry for each record is built from its menu_id and menu_name, so
                        // menuList and effectTimeList share one order. Index 0 of each is the
                        // first menu.
                        menuList.add(new MenuListBean.MenuData(MenuEffectTimeData.menu_id, MenuEffectTimeData.menu_name));
                    }
                    // 设置当前菜单
                    currentMenu = menuList.get(0);
                    // The selector flag marks the chosen menu for ChoiceMenuDialog. onMenuChosen
                    // clears it on the old menu.
                    currentMenu.selector = true;
                    tvCurrentMenu.setText(currentMenu.getName());

                    // 设置当前菜单生效时间
                    currentEffectTime = effectTimeList.get(0);
                    // The flag-less first record becomes the current one and fills the grid, the
                    // checkbox and the time label.
                    showEffectTime(currentEffectTime);
                } else {
                    toast.show(body.msg);
                }
            }
        });
    }

    /**
     * Rebuilds originalEffectTimeList as one clone() per loaded record, in the same order. Each
     * clone's week_list is refilled with clone() copies of the week entries. isDataUnchanged reads
     * this snapshot by index.
     */
    private void backupEffectTimeData() {
        originalEffectTimeList.clear();

        for (int i = 0; i < effectTimeList.size(); i++) {
            MenuEffectTimeBean.MenuEffectTimeData menuEffectTimeData = effectTimeList.get(i);
            // cloneList is the live record's week list, the one whose entries onDateClick edits.
            ArrayList<MenuEffectTimeBean.MenuEffectTimeData.WeekListData> cloneList = menuEffectTimeData.week_list;

            ArrayList<MenuEffectTimeBean.MenuEffectTimeData.WeekListData> weekList = new ArrayList<>();
            //克隆一份weekList对象，避免原始数据由于需求操作引起的变更
            for (int j = 0; j < cloneList.size(); j++) {
                weekList.add(cloneList.get(j).clone());
            }
            MenuEffectTimeBean.MenuEffectTimeData menuEffectTimeDataClone = menuEffectTimeData.clone();

            // The cloned record's week list is emptied and refilled with the entry clones built
            // above.
            menuEffectTimeDataClone.week_list.clear();
            menuEffectTimeDataClone.week_list.addAll(weekList);
            originalEffectTimeList.add(menuEffectTimeDataClone);
        }
    }

    /**
     * 显示未保存的对话框
     */
    private void showUnsavedDialog() {
        new CommonDialog.Builder(this)
                .message("您已设置过部分菜单生效时间，是否保存？")
                .positiveBtnString("保存")
                .negativeBtnString("取消").show();
    }

    /**
     * This is the dialog's negative button, reached through OnDialogClickListener. It leaves
     * without saving, so the edits are discarded.
     */
    @Override
    public void onNegativeClick(DialogFragment fragment, int position) {
        // 取消的操作
        finish();
    }

    /**
     * Saving finishes the activity only if the server returns code 0. On any other code the screen
     * stays open with the message shown.
     */
    @Override
    public void onPositiveClick(DialogFragment fragment, int position) {
        // 保存数据
        saveEffectTimeData();
    }

    /**
     * 显示选择菜单的对话框
     */
    private void showChoiceMenuDialog() {
        // Any earlier dialog is dismissed, so at most one menu dialog from this activity is
        // showing.
        if (choiceMenuDialog != null) {
            choiceMenuDialog.dismissAllowingStateLoss();
        }

        // The dialog gets the full menu list and the current menu, so it can mark the current one
        // as selected.
        choiceMenuDialog = ChoiceMenuDialog.newInstance(menuList, currentMenu);
        choiceMenuDialog.setListener(this);
        if (!choiceMenuDialog.isAdded()) {
            choiceMenuDialog.show(getFragmentManager(), "mChoiceMenuDialog");
        } else {
            choiceMenuDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * This switches editing to the chosen menu. Edits already made to the previous menu stay in
     * effectTimeList and are still saved later.
     */
    @Override
    public void onMenuChosen(MenuListBean.MenuData data) {
        currentMenu.selector = false;
        currentMenu = data;

        tvCurrentMenu.setText(currentMenu.getName());
        // The menu's record is found by comparing menu_id with the chosen menu's id. If nothing
        // matches, currentEffectTime and the screen keep the previous menu's data, though the
        // label already shows the new name.
        for (int i = 0; i < effectTimeList.size(); i++) {
            MenuEffectTimeBean.MenuEffectTimeData menuEffectTimeData = effectTimeList.get(i);
            if (menuEffectTimeData.menu_id.equals(currentMenu.getId())) {
                currentEffectTime = menuEffectTimeData;
                showEffectTime(menuEffectTimeData);
                break;
            }
        }
    }

    /**
     * The weekday list and the "every day" flag are taken from currentEffectTime, and the time
     * range from the parameter. The callers pass currentEffectTime, so both refer to the same
     * record.
     */
    private void showEffectTime(MenuEffectTimeBean.MenuEffectTimeData menuEffectTimeData) {
        weekList.clear();
        // weekList receives the record's own entry objects, so a toggle in onDateClick changes the
        // record directly.
        weekList.addAll(currentEffectTime.week_list);

        boolean is_everyday = currentEffectTime.is_everyday;
        cbWeek.setChecked(is_everyday);

        String startTime = menuEffectTimeData.start_time;
        String endTime = menuEffectTimeData.end_time;
        // A start equal to the end counts as "no range set". For example, 12:00 and 12:00 show the
        // grey, left-aligned hint, while 12:00 and 14:00 show "12:00 - 14:00" dark and centred.
        if (startTime.equals(endTime)) {
            tvEffectTime.setTextColor(getResources().getColor(R.color.color_cccccc));
            tvEffectTime.setText("请选择时间段 例：12:00-14:00");
            tvEffectTime.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            String time = startTime + " - " + endTime;
            tvEffectTime.setText(time);
            tvEffectTime.setTextColor(getResources().getColor(R.color.color_333333));
            tvEffectTime.setGravity(Gravity.CENTER);
        }

        // The grid can be edited only when the record is not marked "every day".
        dateAdapter.setEditable(!is_everyday);
        dateAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles the weekday status: 0 becomes 1, and any other value, such as 1, becomes 0. The
     * change is written into the record in place.
     */
    @Override
    public void onDateClick(CheckBox cb, int index) {
        MenuEffectTimeBean.MenuEffectTimeData.WeekListData weekListData = currentEffectTime.week_list.get(index);
        // 切换当前状态
        weekListData.status = weekListData.status == 0 ? 1 : 0;
        // A full refresh redraws every cell from the updated status values.
        dateAdapter.notifyDataSetChanged();
    }

    // 显示时间选择器
    private void showTimePicker() {
        // An existing picker is reused by its tag, so repeated taps do not stack dialogs. A new
        // one is created only if none is registered.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                "tag_pick_time");

        if (null == fragment) {
            fragment = TimePickerDialog.newInstance("", false, createPickerConfig());
        }

        if (!fragment.isAdded()) {
            ((TimePickerDialog) fragment).show(getSupportFragmentManager(), "tag_pick_time");
        }
    }

    /**
     * Sets up an hours-and-minutes wheel with wrap-around scrolling, the Chinese hour and minute
     * suffixes, and the colours used on this screen.
     */
    private PickerConfig createPickerConfig() {
        PickerConfig config = new PickerConfig();
        config.cyclic = true;
        config.mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
        // The upper limit is 86,399,000 ms, one second short of 24 hours, after the value that
        // AppUtils.getCalendarMillis(true) returns, which is also used as the lower limit below.
        config.mMaxCalendar = new WheelCalendar(AppUtils.getCalendarMillis(true) + (86400 - 1) * 1000L);
        config.mMinCalendar = new WheelCalendar(AppUtils.getCalendarMillis(true));
        config.mType = Type.HOURS_MINS;
        config.mWheelTVSize = 16;
        config.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.color_818181);
        config.mWheelTVSelectorColor = ContextCompat.getColor(this, R.color.color_FD6E01);
        config.mHour = "时";
        config.mMinute = "分";
        return config;
    }

    @Override
    public void onTimePickerCancel() {

    }

    /**
     * The picker's range is written into the current record and onto the label. Cancelling the
     * picker changes nothing.
     */
    @Override
    public void onTimeRangeSelected(long startLong, String startTime, long endLong, String endTime) {
        // A range is ignored if no record is loaded or if either picker string is empty.
        if (currentEffectTime == null || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return;
        }
        // Each picker string must contain a space, and the token after the first space is kept.
        // For example, "<day> 12:00" gives "12:00".
        String[] startTimes = startTime.split(" ");
        String _startTime = startTimes[1];
        String[] endTimes = endTime.split(" ");
        String _endTime = endTimes[1];

        String time = _startTime + " - " + _endTime;

        currentEffectTime.start_time = _startTime;
        currentEffectTime.end_time = _endTime;

        tvEffectTime.setText(time);
        tvEffectTime.setTextColor(getResources().getColor(R.color.color_333333));
        tvEffectTime.setGravity(Gravity.CENTER);
    }

    /**
     * Walks effectTimeList and originalEffectTimeList in step, by index, comparing each record
     * with its snapshot by equals and then each week entry at the same position. It returns true
     * when the list is empty.
     */
    private boolean isDataUnchanged() {
        boolean isUnchanged = true;

        for (int i = 0; i < effectTimeList.size(); i++) {
            MenuEffectTimeBean.MenuEffectTimeData effectTimeData = effectTimeList.get(i);
            MenuEffectTimeBean.MenuEffectTimeData originData = originalEffectTimeList.get(i);

            //两个对象不相同，表示可用时间段被做过修改
            if (!effectTimeData.equals(originData)) {
                isUnchanged = false;
                break;
            }

            ArrayList<MenuEffectTimeBean.MenuEffectTimeData.WeekListData> weekList = effectTimeData.week_list;
            ArrayList<MenuEffectTimeBean.MenuEffectTimeData.WeekListData> originWeekList = originData.week_list;
            //遍历两个WeekListData集合，如果不一致，表示有做过修改
            for (int j = 0; j < weekList.size(); j++) {
                if (!weekList.get(j).equals(originWeekList.get(j))) {
                    isUnchanged = false;
                    break;
                }
            }
        }

        return isUnchanged;
    }

    /**
     * The back key is consumed (true is returned), and the save prompt shown, only when there are
     * unsaved edits. Every other key, and back with no edits, goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value;

        if (keyCode == KeyEvent.KEYCODE_BACK && !isDataUnchanged()) {
            showUnsavedDialog();
            value = true;
        } else {
            value = super.onKeyDown(keyCode, event);
        }

        return value;
    }

    /**
     * Sends every menu's record, not just the current one, so edits made across several menus are
     * saved together.
     */
    private void saveEffectTimeData() {

        Map<String, Object> params = new HashMap<>();
        // The whole list is serialised with Gson and then URL-encoded into the single menu_list
        // parameter.
        params.put("menu_list", URLEncoder.encode(new Gson().toJson(effectTimeList)));

        ApiClient.getInstance().post("/cater/editmenulistdetail", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {

                if (response == null || response.body() == null) {
                    return;
                }

                BaseBean body = response.body();
                // Success is judged by code 0. The server's message is shown in both branches, but
                // only success closes the screen.
                if (body.code == 0) {
                    toast.show(body.msg);
                    finish();
                } else {
                    toast.show(body.msg);
                }
            }
        });
    }

}
