/*
 * Shows sales for a chosen period in three parts: two payment-channel totals with per-shop rows, a
 * grid of the selected shops, and a per-category list for those shops. timeType and customDate
 * hold the period and are sent with both the overview and the category requests, so every period
 * change reloads both. allShops comes from one request, and selectedShops is rebuilt from its
 * is_checked flags both there and in onResume. refreshCategoryData turns that selection into the
 * suid_arr of the category request. Each header sort view re-sorts its list in place and flips its
 * own direction flag.
 */
package com.cyvilor.cmfoodchain.forms.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.forms.adapter.CategoryAnalyseAdapter;
import com.cyvilor.cmfoodchain.forms.adapter.ChoiceShopAdapter;
import com.cyvilor.cmfoodchain.forms.adapter.PandectAdapter;
import com.cyvilor.cmfoodchain.forms.bean.CategoryAnalyseBean;
import com.cyvilor.cmfoodchain.forms.bean.PandectBean;
import com.cyvilor.cmfoodchain.forms.bean.ShopAnalyseListBean;
import com.cyvilor.cmfoodchain.forms.dialog.SwitchTimeDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.picker.TimePickerDialog;
import com.cyvilor.cmfoodchain.view.picker.config.PickerConfig;
import com.cyvilor.cmfoodchain.view.picker.data.Type;
import com.cyvilor.cmfoodchain.view.picker.data.WheelCalendar;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ShopCategoryAnalyseActivity extends BaseTitleActivity implements SwitchTimeDialog.OnTimeSelectedListener, TimePickerDialog.TimePickerListener {

    /**
     * Value posted as time for a custom range; the presets use 0 to 3, so only this value also
     * sends ymd.
     */
    private final int TIME_CUSTOM = 4;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.recycler_view_pandect)
    RecyclerView recyclerViewPandect;
    @BindView(R.id.tv_add_shop)
    TextView tvAddShop;
    @BindView(R.id.recycler_view_category)
    RecyclerView recyclerViewCategory;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.tv_wx_moeny)
    TextView tvWxMoeny;
    @BindView(R.id.tv_wx_count)
    TextView tvWxCount;
    @BindView(R.id.tv_alipay_money)
    TextView tvAlipayMoney;
    @BindView(R.id.tv_alipay_count)
    TextView tvAlipayCount;
    @BindView(R.id.tv_money_pendect_sort)
    TextView tvMoneyPendectSort;
    @BindView(R.id.tv_number_pendect_sort)
    TextView tvNumberPendectSort;
    @BindView(R.id.recycler_view_shop)
    RecyclerView recyclerViewShop;
    @BindView(R.id.tv_category_sort)
    TextView tvCategorySort;
    @BindView(R.id.tv_category_number_sort)
    TextView tvCategoryNumberSort;
    /**
     * Period code posted as time: 0 to 3 come from the preset choices in onTimeSelected, and
     * TIME_CUSTOM comes from onCustomDateSelected. It starts at 0, with today's date shown.
     */
    private int timeType = 0;
    /**
     * Direction flags for the four sort headers. While a flag is true, the next click sorts
     * largest first; the flag then flips, so the following click sorts smallest first. They are
     * not reset when data reloads.
     */
    private boolean moneyPandectAsc = true;
    private boolean numberPandectAsc = true;
    private boolean categoryMoneyAsc = true;
    private boolean categoryNumberAsc = true;
    private ArrayList<PandectBean.PandectData.ShopInfoData> pandectShops;
    private PandectAdapter pandectAdapter;
    private ArrayList<CategoryAnalyseBean.CategoryAnalyseData> categoryList;
    private CategoryAnalyseAdapter categoryAdapter;
    /**
     * allShops holds every shop from loadShopList and is handed by reference to
     * AnalyseShopListActivity; selectedShops is the subset with is_checked set, and the shop grid
     * shows it.
     */
    private ArrayList<ShopAnalyseListBean.ShopAnalyseData> allShops;
    private ArrayList<ShopAnalyseListBean.ShopAnalyseData> selectedShops;
    private ChoiceShopAdapter choiceShopAdapter;
    private SwitchTimeDialog switchTimeDialog;
    /**
     * Range text in the form yyyy/MM/dd-yyyy/MM/dd, built in onCustomDateSelected and sent only
     * while timeType is TIME_CUSTOM.
     */
    private String customDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_category_analyse;
    }

    @Override
    protected void initView() {
        setTitleText("\u95e8\u5e97\u5206\u7c7b\u8425\u4e1a\u5206\u6790");
        // Order matters: the lists and adapters made in initRecyclerViews must exist before
        // initDefaultDate and loadShopList start requests whose callbacks fill them.
        setClickListeners();
        initRecyclerViews();
        initDefaultDate();
        loadShopList();
    }

    private void initRecyclerViews() {
        // All three lists have scrolling switched off in their layout managers, so none scrolls on
        // its own; the shop grid also blocks horizontal scrolling and places three shops per row.
        recyclerViewPandect.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        pandectShops = new ArrayList<>();
        pandectAdapter = new PandectAdapter(this, pandectShops);
        recyclerViewPandect.setAdapter(pandectAdapter);
        recyclerViewShop.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        allShops = new ArrayList<>();
        selectedShops = new ArrayList<>();
        // Each adapter holds the list instance it was given, so these lists are always cleared and
        // refilled in place, never replaced.
        choiceShopAdapter = new ChoiceShopAdapter(this, selectedShops);
        recyclerViewShop.setAdapter(choiceShopAdapter);
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        categoryList = new ArrayList<>();
        // Binds the state view to the category list before its adapter is set; emptyStateView then
        // switches this list between its content and the empty-shop layout.
        bindStateView(recyclerViewCategory);
        categoryAdapter = new CategoryAnalyseAdapter(this, categoryList);
        recyclerViewCategory.setAdapter(categoryAdapter);
    }

    private void setClickListeners() {
        llDate.setOnClickListener(this);
        tvMoneyPendectSort.setOnClickListener(this);
        tvNumberPendectSort.setOnClickListener(this);
        tvCategorySort.setOnClickListener(this);
        tvCategoryNumberSort.setOnClickListener(this);
        tvAddShop.setOnClickListener(this);
    }

    private void initDefaultDate() {
        timeType = 0;
        tvDate.setText("\u4eca\u65e5");
        // Starts on code 0 with today's date as yyyy/MM/dd and requests the overview; categories
        // wait for loadShopList, because they need selected shop ids.
        tvTime.setText(AppUtils.formatTimestamp(System.currentTimeMillis(), "yyyy/MM/dd"));
        loadPandectData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Each sort case acts only on a non-empty list. The comparator reads its direction flag,
        // which flips only after sorting: money values 5.0, 12.5, 3.0 become 12.5, 5.0, 3.0 on the
        // first click and 3.0, 5.0, 12.5 on the second.
        switch (view.getId()) {
            case R.id.tv_money_pendect_sort:
                if (pandectShops != null && pandectShops.size() > 0) {
                    Collections.sort(pandectShops, (o1, o2) -> {
                        // pay_amount is text that is parsed on every comparison, so each row's
                        // value must be numeric.
                        double amount1 = Double.parseDouble(o1.pay_amount);
                        double amount2 = Double.parseDouble(o2.pay_amount);
                        if (moneyPandectAsc) {
                            return Double.compare(amount2, amount1);
                        } else {
                            return Double.compare(amount1, amount2);
                        }
                    });
                    moneyPandectAsc = !moneyPandectAsc;
                    pandectAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_number_pendect_sort:
                if (pandectShops != null && pandectShops.size() > 0) {
                    Collections.sort(pandectShops, (o1, o2) -> {
                        if (numberPandectAsc) {
                            // Counts compare as ints; Collections.sort is stable, so equal counts
                            // keep their current relative order.
                            return Integer.compare(o2.count, o1.count);
                        } else {
                            return Integer.compare(o1.count, o2.count);
                        }
                    });
                    numberPandectAsc = !numberPandectAsc;
                    pandectAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_category_sort:
                if (categoryList != null && categoryList.size() > 0) {
                    Collections.sort(categoryList, (o1, o2) -> {
                        double amount1 = Double.parseDouble(o1.pay_amount);
                        double amount2 = Double.parseDouble(o2.pay_amount);
                        if (categoryMoneyAsc) {
                            return Double.compare(amount2, amount1);
                        } else {
                            return Double.compare(amount1, amount2);
                        }
                    });
                    categoryMoneyAsc = !categoryMoneyAsc;
                    categoryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_category_number_sort:
                if (categoryList != null && categoryList.size() > 0) {
                    Collections.sort(categoryList, (o1, o2) -> {
                        if (categoryNumberAsc) {
                            return Integer.compare(o2.count, o1.count);
                        } else {
                            return Integer.compare(o1.count, o2.count);
                        }
                    });
                    categoryNumberAsc = !categoryNumberAsc;
                    categoryAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_add_shop:
                // The static field receives the same list object, not a copy, so any is_checked
                // change made on its elements is what onResume reads back.
                AnalyseShopListActivity.shopList = allShops;
                startActivity(new Intent(this, AnalyseShopListActivity.class));
                break;
            case R.id.ll_date:
                showSwitchTimeDialog();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the selection from is_checked each time the screen resumes, then reloads
        // categories. While allShops is still empty, as before loadShopList answers, this shows
        // the empty-shop layout. It relies on initRecyclerViews having created the lists.
        selectedShops.clear();
        for (int i = 0; i < allShops.size(); i++) {
            ShopAnalyseListBean.ShopAnalyseData shop = allShops.get(i);
            if (shop.is_checked) {
                selectedShops.add(shop);
            }
        }
        choiceShopAdapter.notifyDataSetChanged();
        refreshCategoryData();
    }

    //-----------------------------------------http-----------------------------------------

    /**
     * 获取门店总览数据
     */
    private void loadPandectData() {
        Map<String, Object> params = new HashMap<>();
        // time is always sent; ymd is added only for a custom range, so preset requests carry just
        // the code.
        params.put("time", timeType);
        if (timeType == TIME_CUSTOM) {
            params.put("ymd", customDate);
        }
        ApiClient.getInstance().post("/cater/getsuidsdata", params, this, new JsonCallback<PandectBean>(PandectBean.class) {

            @Override
            public void onSuccess(Response<PandectBean> response) {
                // destroyed is checked first, so a reply arriving after the screen is gone touches
                // no views; only replies with code 0 are applied, and any other leaves the screen
                // unchanged.
                if (!destroyed) {
                    if (response != null && response.body() != null) {
                        PandectBean cmBean = response.body();
                        if (cmBean.code == 0) {
                            PandectBean.PandectData data = cmBean.data;
                            if (data != null) {
                                String allMoney = data.ali_amount;
                                int allMoneyNum = data.ali_count;
                                String weChatMoney = data.wx_amount;
                                int weChatMoneyNum = data.wx_count;
                                tvAlipayMoney.setText(allMoney);
                                tvAlipayCount.setText(String.valueOf(allMoneyNum));
                                tvWxMoeny.setText(weChatMoney);
                                tvWxCount.setText(String.valueOf(weChatMoneyNum));
                                ArrayList<PandectBean.PandectData.ShopInfoData> shopInfo = data.shop_info;
                                // The rows are cleared even when shop_info is null or empty, so
                                // shops from an earlier period never remain.
                                pandectShops.clear();
                                if (shopInfo != null && shopInfo.size() > 0) {
                                    pandectShops.addAll(shopInfo);
                                }
                                pandectAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取门店分类数据
     */
    private void loadCategoryData(String[] suidArr) {
        Map<String, Object> params = new HashMap<>();
        params.put("time", timeType);
        if (timeType == TIME_CUSTOM) {
            params.put("ymd", customDate);
        }
        // suid_arr carries the selected shop ids gathered by refreshCategoryData, which calls this
        // only with a non-empty array.
        params.put("suid_arr", suidArr);
        ApiClient.getInstance().post("/cater/getcatesdata", params, this, new JsonCallback<CategoryAnalyseBean>(CategoryAnalyseBean.class) {
            @Override
            public void onSuccess(Response<CategoryAnalyseBean> response) {
                if (!destroyed) {
                    if (response != null && response.body() != null) {
                        CategoryAnalyseBean cmBean = response.body();
                        if (cmBean.code == 0) {
                            ArrayList<CategoryAnalyseBean.CategoryAnalyseData> categorys = cmBean.data;
                            categoryList.clear();
                            // A non-empty result shows the list content; an empty or missing one
                            // switches the state view to the empty-shop layout.
                            if (categorys != null && categorys.size() > 0) {
                                categoryList.addAll(categorys);
                                emptyStateView.showContent();
                                categoryAdapter.notifyDataSetChanged();
                            } else {
                                emptyStateView.showLayout(R.layout.layout_form_empty_shop);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取门店数据
     */
    private void loadShopList() {
        // Sends no parameters. On success both shop lists are rebuilt, and categories are
        // refreshed only when at least one shop came back.
        ApiClient.getInstance().post("/cater/getshops", null, this, new JsonCallback<ShopAnalyseListBean>(ShopAnalyseListBean.class) {
            @Override
            public void onSuccess(Response<ShopAnalyseListBean> response) {
                if (!destroyed) {
                    if (response != null && response.body() != null) {
                        ShopAnalyseListBean cmBean = response.body();
                        if (cmBean.code == 0) {
                            ArrayList<ShopAnalyseListBean.ShopAnalyseData> shops = cmBean.data;
                            allShops.clear();
                            selectedShops.clear();
                            if (shops != null && shops.size() > 0) {
                                allShops.addAll(shops);
                                for (int i = 0; i < allShops.size(); i++) {
                                    ShopAnalyseListBean.ShopAnalyseData shop = allShops.get(i);
                                    if (shop.is_checked) {
                                        selectedShops.add(shop);
                                    }
                                }
                                choiceShopAdapter.notifyDataSetChanged();
                                refreshCategoryData();
                            }
                        }
                    }
                }
            }
        });
    }
    //-----------------------------------------http-----------------------------------------

    //-----------------------------------------切换时间选择-----------------------------------------

    /**
     * 时间选择框
     */
    private void showSwitchTimeDialog() {
        // Any earlier dialog is dismissed and a fresh instance is shown each time, so taps do not
        // leave an older time dialog open.
        if (switchTimeDialog != null) {
            switchTimeDialog.dismissAllowingStateLoss();
        }
        switchTimeDialog = new SwitchTimeDialog();
        if (!switchTimeDialog.isAdded()) {
            switchTimeDialog.show(getSupportFragmentManager(), "mSwitchTimeDialog");
        } else {
            switchTimeDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onTimeSelected(int timeType) {
        long nowTimeLong = System.currentTimeMillis();
        String nowTime = AppUtils.formatTimestamp(nowTimeLong, "yyyy/MM/dd");
        switch (timeType) {
            case 1:
                this.timeType = 0;
                tvDate.setText("\u4eca\u65e5");
                tvTime.setText(nowTime);
                loadPandectData();
                refreshCategoryData();
                break;
            case 2:
                this.timeType = 1;
                tvDate.setText("\u6628\u65e5");
                // One day back is 3600 * 24 * 1000 = 86,400,000 ms, which still fits in an int.
                tvTime.setText(AppUtils.formatTimestamp(nowTimeLong - 3600 * 24 * 1000, "yyyy/MM/dd"));
                loadPandectData();
                refreshCategoryData();
                break;
            case 3:
                this.timeType = 2;
                tvDate.setText("\u6700\u8fd1\u4e03\u5929");
                // The range includes today: 6 days back plus today spans seven days, and the 1000L
                // keeps the product in long arithmetic.
                tvTime.setText(String.format("%s-%s", AppUtils.formatTimestamp(nowTimeLong - (3600 * 24 * 6) * 1000L, "yyyy/MM/dd"), nowTime));
                loadPandectData();
                refreshCategoryData();
                break;
            case 4:
                this.timeType = 3;
                tvDate.setText("\u6700\u8fd1\u4e00\u4e2a\u6708");
                // 29 days back plus today spans 30 days.
                tvTime.setText(String.format("%s-%s", AppUtils.formatTimestamp(nowTimeLong - (3600 * 24 * 29) * 1000L, "yyyy/MM/dd"), nowTime));
                loadPandectData();
                refreshCategoryData();
                break;
            case 5:
                // The custom type is set and the requests are made only in
                // onCustomDateSelected.
                showTimePicker();
                break;
        }
    }

    /**
     * 刷新分类信息
     */
    private void refreshCategoryData() {
        // Collects each selected shop's id in list order; with none selected, no request is made,
        // and the category list is emptied under the empty-shop layout.
        String[] suids = new String[selectedShops.size()];
        for (int i = 0; i < selectedShops.size(); i++) {
            suids[i] = selectedShops.get(i).id;
        }
        if (suids.length > 0) {
            loadCategoryData(suids);
        } else {
            emptyStateView.showLayout(R.layout.layout_form_empty_shop);
            categoryList.clear();
            categoryAdapter.notifyDataSetChanged();
        }
    }

    //-----------------------------------------切换时间选择-----------------------------------------

    //-----------------------------------------时间选择器-----------------------------------------
    private PickerConfig createPickerConfig() {
        // Year, month and day wheels that wrap around, start and end at the current time, and go
        // no earlier than 365 days before AppUtils.getCurrentYearStart().
        PickerConfig pickerConfig = new PickerConfig();

        //是否循环显示
        pickerConfig.cyclic = true;
        //当前日历
        pickerConfig.mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
        //最大日历
        pickerConfig.mMaxCalendar = new WheelCalendar(System.currentTimeMillis());
        //最小日历
        pickerConfig.mMinCalendar = new WheelCalendar(AppUtils.getCurrentYearStart() - 3600 * 24 * 1000L * 365);
        //类型
        pickerConfig.mType = Type.YEAR_MONTH_DAY;
        //尺寸
        pickerConfig.mWheelTVSize = 16;
        //颜色
        pickerConfig.mWheelTVNormalColor = ContextCompat.getColor(this, R.color.color_818181);
        pickerConfig.mWheelTVSelectorColor = ContextCompat.getColor(this, R.color.color_FD6E01);
        //年月日后缀自定义
        pickerConfig.mYear = "年";
        pickerConfig.mMonth = "月";
        pickerConfig.mDay = "日";
        return pickerConfig;
    }

    /**
     * 年月日显示
     */
    private void showTimePicker() {
        // The picker is looked up by tag and reused if present, then shown only when not already
        // added, so repeated taps never stack a second picker.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag_pick_time");
        if (fragment == null) {
            fragment = TimePickerDialog.newInstance("", false, createPickerConfig());
        }
        if (!fragment.isAdded()) {
            ((TimePickerDialog) fragment).show(getSupportFragmentManager(), "tag_pick_time");
        }
    }

    @Override
    public void onCustomDateSelected(long start, String startStr, long end, String endStr) {
        // A zero start or end means no usable date came back, so the period and data stay as they
        // were.
        if (start == 0 || end == 0) {
            return;
        }
        String startString = AppUtils.formatTimestamp(start, "yyyy/MM/dd");
        String endString = AppUtils.formatTimestamp(end, "yyyy/MM/dd");
        // Both ends are formatted as yyyy/MM/dd and joined with a hyphen; the same string is shown
        // in tvTime and posted as ymd.
        customDate = startString + "-" + endString;
        timeType = TIME_CUSTOM;
        tvDate.setText("\u81ea\u5b9a\u4e49");
        tvTime.setText(customDate);
        loadPandectData();
        refreshCategoryData();
    }

    @Override
    public void onCancel() {

    }
    //-----------------------------------------时间选择器-----------------------------------------
}
