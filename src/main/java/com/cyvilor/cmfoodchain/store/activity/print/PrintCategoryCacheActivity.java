/*
 * Edits one category-print setting: it loads the setting named by the "cate_print_content" extra
 * from /cater/getprintsetting, fills three lists backing three non-scrolling RecyclerViews (chosen
 * menus, print points, effective time slots), lets the user change them, and posts the result to
 * /cater/editprintsetting. The full menu tree menuData is handed by reference to
 * CategoryPrintChoiceMenuActivity through a static field, and each onResume rebuilds
 * checkedMenuList from the is_check flags in that shared tree. Time slots are edited in place:
 * onSelectWorkTime records the tapped row, showTimePicker opens the dialog, and onTimeSet writes
 * the picked times into that row. The save button stays disabled from the tap until a validation
 * fails or the request ends.
 */
package com.cyvilor.cmfoodchain.store.activity.print;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.store.adapter.CategoryCacheEffectTimeAdapter;
import com.cyvilor.cmfoodchain.store.adapter.CategoryCachePositionListAdapter;
import com.cyvilor.cmfoodchain.store.adapter.CategoryPrintMenuListAdapter;
import com.cyvilor.cmfoodchain.store.bean.CategoryCachePrintBean;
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
 * Acts as listener for the category switch, for the time-slot and menu row actions in the
 * adapters, and for the time picker result.
 */
public class PrintCategoryCacheActivity extends BaseTitleActivity implements CompoundButton.OnCheckedChangeListener,
        CategoryCacheEffectTimeAdapter.OnWorkTimeActionListener, CategoryPrintMenuListAdapter.OnMenuDeleteListener,
        TimePickerDialog.TimePickerListener {

    @BindView(R.id.switch_category_print)
    Switch switchCategoryPrint;
    //添加菜单
    @BindView(R.id.tv_add_menu)
    AppCompatTextView tvAddMenu;
    //已选中的菜单
    @BindView(R.id.recycler_view_choice_menu)
    RecyclerView recyclerViewChoiceMenu;
    @BindView(R.id.ll_category_print)
    LinearLayout llCategoryPrint;
    //打印点
    @BindView(R.id.recycler_view_print_point)
    RecyclerView recyclerViewPrintPoint;
    @BindView(R.id.tv_add_time_interval)
    AppCompatTextView tvAddTimeInterval;
    //分类缓打时间段
    @BindView(R.id.recycler_view_time_interval)
    RecyclerView recyclerViewTimeInterval;
    /**
     * Taken from the launching intent and sent as setting_id on both the load and the save
     * request.
     */
    private String settingId;
    //分类打印开关
    private boolean categoryPrintStatus;
    //缓打开关
    private boolean delayPrintStatus;
    //打印点列表
    private ArrayList<CategoryCachePrintBean.CategoryCachePrintData.PositionData> positionList;
    private CategoryCachePositionListAdapter positionAdapter;
    //已选择的分类菜单列表
    private ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> checkedMenuList;
    private CategoryPrintMenuListAdapter menuAdapter;
    //分类生效时间段设置
    private ArrayList<CategoryCachePrintBean.CategoryCachePrintData.WorkTimeData> workTimeList;
    private CategoryCacheEffectTimeAdapter effectTimeAdapter;
    /**
     * Print points are laid out three per row.
     */
    private final int gridSpanCount = 3;
    /**
     * Row last tapped in the time-slot list; onTimeSet writes into this object, so the change
     * shows in workTimeList without a lookup.
     */
    private CategoryCachePrintBean.CategoryCachePrintData.WorkTimeData selectedWorkTime;
    //所有的菜品分类
    private CategoryCachePrintBean.CategoryCachePrintData.MenuData menuData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_print_categort_cache;
    }

    @Override
    protected void initViews() {
        setTitleText("分类打印设置");
        showActionButtons(new int[]{R.string.text_save}, false);
        // If the extra is absent this is null and is still sent as setting_id.
        settingId = getIntent().getStringExtra("cate_print_content");
        saveTv.setEnabled(true);

        // Puts a question icon to the right of the title; tapping the title opens the FAQ screen
        // in onClick.
        Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_question_black);
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        titleTv.setCompoundDrawables(null, null, rightDrawable, null);

        // The lists and adapters are created in initRecyclerViews before loadPrintSetting, whose
        // callback clears and fills those same list objects.
        setListeners();
        initRecyclerViews();

        loadPrintSetting();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the first load succeeds menuData is null and nothing is rebuilt; afterwards the
        // list is cleared and refilled from the flags, tangshi entries first and then waimai.
        if (menuData != null) {
            checkedMenuList.clear();
            ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> tangshi = menuData.tangshi;
            if (tangshi != null && tangshi.size() > 0) {
                for (int i = 0; i < tangshi.size(); i++) {
                    CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData typeMenuData = tangshi.get(i);
                    if (typeMenuData.is_check) {
                        checkedMenuList.add(typeMenuData);
                    }
                }
            }
            ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> waimai = menuData.waimai;
            if (waimai != null && waimai.size() > 0) {
                for (int i = 0; i < waimai.size(); i++) {
                    CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData typeMenuData = waimai.get(i);
                    if (typeMenuData.is_check) {
                        checkedMenuList.add(typeMenuData);
                    }
                }
            }

            if (menuAdapter != null) {
                menuAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setListeners() {
        titleTv.setOnClickListener(this);
        switchCategoryPrint.setOnCheckedChangeListener(this);
        tvAddMenu.setOnClickListener(this);
        tvAddTimeInterval.setOnClickListener(this);
    }

    @Override
    public void onErrorChildClick(View v) {
        super.onErrorChildClick(v);
        loadPrintSetting();
    }

    private void initRecyclerViews() {
        //已选中的菜单
        recyclerViewChoiceMenu.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // The adapter keeps this list instance, and every later change clears, adds to or removes
        // from it in place, so the field must not be reassigned.
        checkedMenuList = new ArrayList<>();
        menuAdapter = new CategoryPrintMenuListAdapter(this, checkedMenuList);
        menuAdapter.setListener(this);
        recyclerViewChoiceMenu.setAdapter(menuAdapter);

        //打印点
        recyclerViewPrintPoint.setLayoutManager(new GridLayoutManager(this, gridSpanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        positionList = new ArrayList<>();
        positionAdapter = new CategoryCachePositionListAdapter(this, positionList);
        recyclerViewPrintPoint.setAdapter(positionAdapter);

        //分类缓打时间段
        recyclerViewTimeInterval.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        workTimeList = new ArrayList<>();
        effectTimeAdapter = new CategoryCacheEffectTimeAdapter(this, workTimeList);
        effectTimeAdapter.setListener(this);
        recyclerViewTimeInterval.setAdapter(effectTimeAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent is reused; only the matched case sets its target class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.save_tv:
                // Disabled before validation; each failed check in saveSettings and each finished
                // request turn it back on.
                saveTv.setEnabled(false);
                saveSettings();
                break;
            case R.id.tv_add_menu:
                if (menuData != null) {
                    // Passed by reference, so is_check changes made on that screen are in this
                    // object when onResume rebuilds the chosen list.
                    CategoryPrintChoiceMenuActivity.menuData = menuData;
                    intent.setClass(this, CategoryPrintChoiceMenuActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.title_tv://常见问题说明
                intent.setClass(this, CommonFQAActivity.class);
                intent.putExtra("common_fqa", 1);
                startActivity(intent);
                break;
            case R.id.tv_add_time_interval:
                // A new row starts with these two prompt strings as its times; saveSettings
                // refuses to save while any row still holds them.
                workTimeList.add(new CategoryCachePrintBean.CategoryCachePrintData.WorkTimeData("请选择开始时间", "请选择结束时间"));
                effectTimeAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.switch_category_print:
                // The switch only shows or hides the menu section; whether categories are sent is
                // decided from isChecked() in saveSettings.
                if (isChecked) {
                    llCategoryPrint.setVisibility(View.VISIBLE);
                } else {
                    llCategoryPrint.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void loadPrintSetting() {
        showLoading("加载中", false);
        Map<String, Object> params = new HashMap<>();
        params.put("setting_id", settingId);
        ApiClient.getInstance().post("/cater/getprintsetting", params, this, new JsonCallback<CategoryCachePrintBean>(CategoryCachePrintBean.class) {
            @Override
            public void onSuccess(Response<CategoryCachePrintBean> response) {
                // On a destroyed activity or an empty body the callback returns before touching
                // any view.
                if (destroyed || response == null || response.body() == null) {
                    return;
                }
                hideLoading();
                CategoryCachePrintBean body = response.body();
                // With a non-zero code only the loading indicator is hidden and the lists keep
                // what they had.
                if (body.code == 0) {
                    CategoryCachePrintBean.CategoryCachePrintData data = body.data;
                    if (data != null) {
                        categoryPrintStatus = data.category_print_status;
                        // setChecked fires onCheckedChanged when the value changes, which shows or
                        // hides the menu section.
                        switchCategoryPrint.setChecked(categoryPrintStatus);

                        delayPrintStatus = data.delay_print_status;

                        ArrayList<CategoryCachePrintBean.CategoryCachePrintData.PositionData> position = data.position;
                        // Cleared before filling so a reload through onErrorChildClick replaces
                        // the previous points.
                        positionList.clear();
                        if (position != null && position.size() > 0) {
                            positionList.addAll(position);
                            positionAdapter.notifyDataSetChanged();
                        }

                        ArrayList<CategoryCachePrintBean.CategoryCachePrintData.WorkTimeData> work_time = data.work_time;
                        workTimeList.clear();
                        if (work_time != null && work_time.size() > 0) {
                            workTimeList.addAll(work_time);
                            effectTimeAdapter.notifyDataSetChanged();
                        }

                        // Kept for the add-menu screen and for onResume; checked menus from
                        // tangshi and then waimai are appended to checkedMenuList.
                        menuData = data.menu;
                        ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> tangshi = menuData != null ? menuData.tangshi : null;
                        if (tangshi != null && tangshi.size() > 0) {
                            for (int i = 0; i < tangshi.size(); i++) {
                                CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData typeMenuData = tangshi.get(i);
                                if (typeMenuData.is_check) {
                                    checkedMenuList.add(typeMenuData);
                                }
                            }
                        }

                        ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> waimai = menuData != null ? menuData.waimai : null;
                        if (waimai != null && waimai.size() > 0) {
                            for (int i = 0; i < waimai.size(); i++) {
                                CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData typeMenuData = waimai.get(i);
                                if (typeMenuData.is_check) {
                                    checkedMenuList.add(typeMenuData);
                                }
                            }
                        }

                        menuAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Response<CategoryCachePrintBean> response) {
                super.onError(response);
                // On failure only the loading indicator is hidden, unless the activity is already
                // destroyed.
                if (destroyed) {
                    return;
                }
                hideLoading();
            }
        });
    }

    @Override
    public void onDeleteWorkTime(CategoryCachePrintBean.CategoryCachePrintData.WorkTimeData bean) {
        // Removes the first element equal to bean and redraws the list.
        workTimeList.remove(bean);
        effectTimeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectWorkTime(CategoryCachePrintBean.CategoryCachePrintData.WorkTimeData bean) {
        // The picker result comes back through onTimeSet, which fills this row.
        selectedWorkTime = bean;
        showTimePicker();
    }

    @Override
    public void onDelete(CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData bean) {
        // Nothing happens before the menu tree is loaded.
        if (menuData != null) {
            ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> tangshi = menuData.tangshi;
            if (tangshi != null && tangshi.size() > 0) {
                for (int i = 0; i < tangshi.size(); i++) {
                    CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData typeMenuData = tangshi.get(i);
                    // Matched by menu_id in the shared tree; the menu and all its categories are
                    // unchecked so the next onResume does not add it back, and the search stops at
                    // the first match in each list.
                    if (typeMenuData.menu_id.equals(bean.menu_id)) {
                        typeMenuData.is_check = false;

                        ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData.CategoryData> category_list = typeMenuData.category_list;
                        if (category_list != null && category_list.size() > 0) {
                            for (int j = 0; j < category_list.size(); j++) {
                                CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData.CategoryData categoryData = category_list.get(j);
                                categoryData.is_check = false;
                            }
                        }

                        break;
                    }
                }
            }

            ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> waimai = menuData.waimai;
            if (waimai != null && waimai.size() > 0) {
                for (int i = 0; i < waimai.size(); i++) {
                    CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData typeMenuData = waimai.get(i);
                    if (typeMenuData.menu_id.equals(bean.menu_id)) {
                        typeMenuData.is_check = false;

                        ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData.CategoryData> category_list = typeMenuData.category_list;
                        if (category_list != null && category_list.size() > 0) {
                            for (int j = 0; j < category_list.size(); j++) {
                                CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData.CategoryData categoryData = category_list.get(j);
                                categoryData.is_check = false;
                            }
                        }

                        break;
                    }
                }
            }
            // The row itself is removed from the displayed list by element equality.
            checkedMenuList.remove(bean);
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 配置 TimePickerDialog
     *
     * @return 时间选择器配置
     */
    private PickerConfig createPickerConfig() {
        PickerConfig pickerConfig = new PickerConfig();
        // Wheels wrap around, so scrolling past the last hour returns to the first.
        pickerConfig.cyclic = true;
        pickerConfig.mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
        // The allowed range is one day, 86400000 ms, starting at AppUtils.getCalendarMillis(true).
        pickerConfig.mMaxCalendar = new WheelCalendar(AppUtils.getCalendarMillis(true) + 86400000L);
        pickerConfig.mMinCalendar = new WheelCalendar(AppUtils.getCalendarMillis(true));
        // Only the hour and minute wheels are shown, labelled with the two suffixes below.
        pickerConfig.mType = Type.HOURS_MINS;
        pickerConfig.mWheelTVSize = 16;//滚轮字体大小
        pickerConfig.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.color_818181);
        pickerConfig.mWheelTVSelectorColor = ContextCompat.getColor(this, R.color.color_FD6E01);
        pickerConfig.mHour = "时";
        pickerConfig.mMinute = "分";
        return pickerConfig;
    }

    private void showTimePicker() {
        // The dialog is found by tag and shown only if not already added, so repeated taps do not
        // stack a second dialog.
        Fragment timePickerFragment = getSupportFragmentManager().findFragmentByTag("tag_pick_time");
        if (timePickerFragment == null) {
            timePickerFragment = TimePickerDialog.newInstance("", false, createPickerConfig(), true);
        }
        if (!timePickerFragment.isAdded()) {
            ((TimePickerDialog) timePickerFragment).show(getSupportFragmentManager(), "tag_pick_time");
        }
    }

    @Override
    public void onTimeSet(long startTimeInMillis, String startDateString, long endTimeInMillis, String endDateString) {
        // Each date string is split on a space and the part after it is taken as the time; for
        // "08:50" the colon is removed and parseInt gives 850, so times compare as HHmm numbers.
        if (selectedWorkTime != null) {
            String start_datetime = startDateString;
            String[] startDateStrSplit = start_datetime.split(" ");
            String start_time = startDateStrSplit[1];
            String end_datetime = endDateString;
            String[] endDateStrSplit = end_datetime.split(" ");
            String end_time = endDateStrSplit[1];
            int startTime = Integer.parseInt(start_time.replace(":", ""));
            int endTime = Integer.parseInt(end_time.replace(":", ""));
            boolean cross = false;
            // An end of 00:00 parses to 0 and is taken as the end of the day: start 22:00 gives
            // 2200 against 2359, which passes, and "23:59" is stored as the end.
            if (endTime == 0) {//跨天
                cross = true;
                endTime = 2359;
            }
            //startTime=850 , endTime<=850 都是错误的
            if (endTime <= startTime) {
                toast.show("结束时间必须大于开始时间");
                return;
            }
            selectedWorkTime.start_time = start_time;
            if (cross) {
                selectedWorkTime.end_time = "23:59";
            } else {
                selectedWorkTime.end_time = end_time;
            }
        }
        // Runs even when no row is selected, which only redraws the list.
        effectTimeAdapter.notifyDataSetChanged();
    }

    /**
     * Cancelling leaves the selected row with its previous times.
     */
    @Override
    public void onCancel() {

    }

    /**
     * Checks run in order: categories (only with the switch on), then print points, then time
     * slots; the first failure shows a toast, turns the save button back on and sends nothing.
     */
    private void saveSettings() {
        Map<String, Object> params = new HashMap<>();
        // With the switch off neither category_print_status nor category_id is put in the request.
        if (switchCategoryPrint.isChecked()) {
            params.put("category_print_status", true);
            List<String> ids = new ArrayList<>();
            ids.clear();
            for (int i = 0; i < checkedMenuList.size(); i++) {
                // Collects the checked category ids under every chosen menu; a chosen menu with no
                // checked category adds nothing.
                ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData.CategoryData> category_list = checkedMenuList.get(i).category_list;
                if (category_list != null && category_list.size() > 0) {
                    for (int j = 0; j < category_list.size(); j++) {
                        CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData.CategoryData categoryData = category_list.get(j);
                        if (categoryData.is_check) {
                            ids.add(categoryData.category_id);
                        }
                    }
                }
            }
            if (ids.size() <= 0) {
                toast.show("请选择一个分类");
                saveTv.setEnabled(true);
                return;
            }
            // Ids are sent as a String array rather than a list.
            String[] category_id = new String[ids.size()];
            for (int i = 0; i < ids.size(); i++) {
                category_id[i] = ids.get(i);
            }
            params.put("category_id", category_id);
        }

        List<String> point = new ArrayList<>();
        point.clear();
        // Only print points whose is_check is set are sent.
        for (int i = 0; i < positionList.size(); i++) {
            CategoryCachePrintBean.CategoryCachePrintData.PositionData positionData = positionList.get(i);
            if (positionData.is_check) {
                point.add(positionData.position_id);
            }
        }
        if (point.size() <= 0) {
            toast.show("请选择生效打印点");
            saveTv.setEnabled(true);
            return;
        }
        String[] position = new String[point.size()];
        for (int i = 0; i < point.size(); i++) {
            position[i] = point.get(i);
        }
        params.put("position", position);

        if (workTimeList != null && workTimeList.size() > 0) {
            boolean goon = true;
            for (int i = 0; i < workTimeList.size(); i++) {
                CategoryCachePrintBean.CategoryCachePrintData.WorkTimeData workTimeData = workTimeList.get(i);
                // A row still holding either prompt string from the add-time click blocks the
                // save.
                if ("请选择开始时间".equals(workTimeData.start_time) || "请选择结束时间".equals(workTimeData.end_time)) {
                    goon = false;
                    break;
                }
            }
            if (!goon) {
                toast.show("开始时间和结束时间不能为空");
                saveTv.setEnabled(true);
                return;
            }
            Gson gson = new Gson();
            // The whole time-slot list is sent as a single JSON string.
            params.put("work_time", gson.toJson(workTimeList));
        } else {
            toast.show("必须添加一个生效时间");
            saveTv.setEnabled(true);
            return;
        }
        params.put("setting_id", settingId);
        showLoading("保存中...", false);
        ApiClient.getInstance().post("/cater/editprintsetting", params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed || response == null || response.body() == null) {
                    return;
                }
                hideLoading();
                BaseBean body = response.body();
                // The server message is shown whatever the code; the screen closes only when the
                // code is 0.
                toast.show(body.msg);
                saveTv.setEnabled(true);
                if (body.code == 0) {
                    finish();
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (destroyed) {
                    return;
                }
                // A failed request turns the save button back on so the user can retry.
                saveTv.setEnabled(true);
                hideLoading();
            }
        });
    }
}
