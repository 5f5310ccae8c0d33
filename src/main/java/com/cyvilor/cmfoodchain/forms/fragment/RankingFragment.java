/*
 * Hosts the ranking screen: a date header, a grid of the chosen shops, and a three-page ViewPager
 * of RankSaleFragment lists with a sliding tab indicator. Shops come from /cater/getshops, and
 * those with is_checked set are copied into checkedShops, which the grid adapter shows. Each
 * change of shops or dates goes through postRankingEvent, which posts a RankingEvent with the
 * checked shop ids and dateOption for the pages to reload. Date choices come from SwitchTimeDialog
 * for fixed ranges or TimePickerDialog for a custom range, and both report back through the two
 * onTimeSelected overloads.
 */
package com.cyvilor.cmfoodchain.forms.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.common.EmptyPageChangeListener;
import com.cyvilor.cmfoodchain.event.RankingEvent;
import com.cyvilor.cmfoodchain.forms.activity.AnalyseShopListActivity;
import com.cyvilor.cmfoodchain.forms.adapter.ChoiceShopAdapter;
import com.cyvilor.cmfoodchain.forms.bean.ShopAnalyseListBean;
import com.cyvilor.cmfoodchain.forms.dialog.SwitchTimeDialog;
import com.cyvilor.cmfoodchain.home.adapter.HomePagerAdapter;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.view.picker.TimePickerDialog;
import com.cyvilor.cmfoodchain.view.picker.config.PickerConfig;
import com.cyvilor.cmfoodchain.view.picker.data.Type;
import com.cyvilor.cmfoodchain.view.picker.data.WheelCalendar;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankingFragment extends BaseFragment implements View.OnClickListener,
        SwitchTimeDialog.OnTimeSelectedListener,
        TimePickerDialog.TimePickerListener {

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_date)
    LinearLayout llDate;

    @BindView(R.id.tv_add_shop)
    TextView tvAddShop;
    @BindView(R.id.recycler_view_shop)
    RecyclerView recyclerViewShop;

    @BindView(R.id.indicator)
    View indicator;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tv_sales)
    TextView tvSales;
    @BindView(R.id.tv_consume)
    TextView tvConsume;
    @BindView(R.id.tv_classify)
    TextView tvClassify;

    private SwitchTimeDialog timeDialog;
    private ChoiceShopAdapter shopAdapter;
    /**
     * allShops holds every shop from the server; checkedShops is the subset with is_checked and is
     * the instance given to ChoiceShopAdapter, so it is refilled in place.
     */
    private ArrayList<ShopAnalyseListBean.ShopAnalyseData> allShops, checkedShops;
    /**
     * Left margin that centres the indicator within one third of the screen width; scrollToTab
     * also uses it as the base X of every tab.
     */
    private int indicatorOffset;
    /**
     * dateOption is the date value carried by every RankingEvent; customRange is the label text of
     * the last picked custom range.
     */
    private String dateOption, customRange;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking;
    }

    @Override
    protected void initView() {
        // Views are wired and the pager built first; the lists and adapter must exist before
        // loadShops and initDefaultDate, which read checkedShops.
        initListeners();
        initIndicator();
        initPager();


        allShops = new ArrayList<>();
        checkedShops = new ArrayList<>();

        recyclerViewShop.setLayoutManager(new GridLayoutManager(getContext(), 3));
        shopAdapter = new ChoiceShopAdapter(getContext(), checkedShops);
        recyclerViewShop.setAdapter(shopAdapter);

        loadShops();
        // If the shop request has not answered yet, this first event carries an empty id array;
        // loadShops posts again once shops arrive.
        initDefaultDate();
    }

    @Override
    public void onResume() {
        // Rebuilds checkedShops from the flags on allShops, the same list handed to
        // AnalyseShopListActivity, so flags changed on those objects show up in the grid on
        // return; the event is then re-posted so the pages reload.
        checkedShops.clear();
        for (int i = 0; i < allShops.size(); i++) {
            ShopAnalyseListBean.ShopAnalyseData shopData = allShops.get(i);
            if (shopData.is_checked) {
                checkedShops.add(shopData);
            }
        }
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
        postRankingEvent(false, null, null);
        super.onResume();
    }

    @Override
    protected void lazyLoad() {
        // Repeats the rebuild and re-post done in onResume.
        checkedShops.clear();
        for (int i = 0; i < allShops.size(); i++) {
            ShopAnalyseListBean.ShopAnalyseData shopData = allShops.get(i);
            if (shopData.is_checked) {
                checkedShops.add(shopData);
            }
        }
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
        postRankingEvent(false, null, null);
        super.lazyLoad();
    }

    private void initListeners() {
        titleBackIv.setOnClickListener(this);
        tvSales.setOnClickListener(this);
        tvConsume.setOnClickListener(this);
        tvClassify.setOnClickListener(this);
        // A swipe only moves the indicator (smooth=false), since the pager is already on the new
        // page.
        viewPager.addOnPageChangeListener(new EmptyPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollToTab(position, false);
            }
        });
        tvAddShop.setOnClickListener(this);
        llDate.setOnClickListener(this);
    }

    private void initPager() {
        List<BaseFragment> fragmentList = new ArrayList<>();
        fragmentList.add(new RankSaleFragment(0));
        fragmentList.add(new RankSaleFragment(1));
        fragmentList.add(new RankSaleFragment(2));

        HomePagerAdapter pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps the views of all three pages alive, so every page stays registered on
        // the EventBus and reloads on each event.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);
    }

    private void initIndicator() {
        // The indicator is as wide as R.string.text_message in the tab font minus 10dp, and the
        // offset centres it in a third of the screen. Example: a 1080px screen and a width of
        // 200px give (360 - 200) / 2 = 80px of left margin.
        int indicatorDefaultWidth = (int) (tvSales.getPaint().measureText(
                getString(R.string.text_message)) - ScreenUtils.dp2px(10.0f));
        LinearLayout.LayoutParams indicatorParams =
                (LinearLayout.LayoutParams) indicator.getLayoutParams();
        indicatorParams.width = indicatorDefaultWidth;
        indicatorOffset = (ScreenUtils.getScreenWidth() / 3 - indicatorDefaultWidth) / 2;
        indicatorParams.leftMargin = indicatorOffset;
    }

    /**
     * With smooth=true, as on tab clicks, the pager is moved as well. The indicator animates from
     * its current X to the offset plus position thirds of the screen, with the third found by
     * integer division. Example: 1080px screen, offset 80, position 2 gives 80 + 360 * 2 = 800.
     */
    private void scrollToTab(int position, boolean smooth) {
        if (smooth) {
            viewPager.setCurrentItem(position, true);
        }
        float translationX = indicatorOffset + ScreenUtils.getScreenWidth() / 3 * position;
        ObjectAnimator translation = ObjectAnimator.ofFloat(indicator, "X", indicator.getX(), translationX);
        translation.setDuration(300);
        translation.setInterpolator(new FastOutSlowInInterpolator());
        translation.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                getActivity().finish();
                break;

            case R.id.tv_add_shop:
                // The shop list is handed over through a static field before the activity starts,
                // so the activity works on these same objects.
                AnalyseShopListActivity.shopList = allShops;
                startActivity(new Intent(getContext(), AnalyseShopListActivity.class));
                break;

            case R.id.tv_sales:
                scrollToTab(0, true);
                break;

            case R.id.tv_consume:
                scrollToTab(1, true);
                break;

            case R.id.tv_classify:
                scrollToTab(2, true);
                break;

            case R.id.ll_date:
                showTimeDialog();
                break;

        }
    }

    // 加载店铺数据
    private void loadShops() {
        ApiClient.getInstance().post("/cater/getshops", null, this,
                new JsonCallback<ShopAnalyseListBean>(ShopAnalyseListBean.class) {
                    @Override
                    public void onSuccess(Response<ShopAnalyseListBean> response) {
                        if (!destroyed) {
                            if (response != null && response.body() != null) {
                                ShopAnalyseListBean shopListBean = response.body();
                                if (shopListBean.code == 0) {
                                    ArrayList<ShopAnalyseListBean.ShopAnalyseData> list = shopListBean.data;
                                    // Both lists are rebuilt from the server's is_checked flags.
                                    // A RankingEvent is then posted so the pages get the shops.
                                    allShops.clear();
                                    checkedShops.clear();
                                    // An empty or missing list leaves both lists cleared, and the
                                    // event below is still posted, with no shop ids.
                                    if (list != null && list.size() > 0) {
                                        allShops.addAll(list);
                                        for (int i = 0; i < allShops.size(); i++) {
                                            ShopAnalyseListBean.ShopAnalyseData shopData = allShops.get(i);
                                            if (shopData.is_checked) {
                                                checkedShops.add(shopData);
                                            }
                                        }
                                        shopAdapter.notifyDataSetChanged();
                                    }
                                    postRankingEvent(false, null, null);
                                }
                            }
                        }
                    }
                });
    }

    // 选择日期弹出框
    private void showTimeDialog() {
        // Any earlier dialog is dismissed, and a fresh one with this fragment as listener is shown
        // under the tag mSwitchTimeDialog.
        if (timeDialog != null) {
            timeDialog.dismissAllowingStateLoss();
        }
        timeDialog = new SwitchTimeDialog();
        timeDialog.setListener(this);
        if (!timeDialog.isAdded()) {
            timeDialog.show(getChildFragmentManager(), "mSwitchTimeDialog");
        } else {
            timeDialog.dismissAllowingStateLoss();
        }
    }

    // 处理日期选择
    @Override
    public void onTimeSelected(int position) {
        long currentTime = System.currentTimeMillis();
        String today = AppUtils.formatTimestamp(currentTime, "yyyy/MM/dd");
        // Positions 1 to 5 map to today, yesterday, last seven days, last month and custom; any
        // other position changes nothing.
        switch (position) {
            case 1: // 今日
                dateOption = "today";
                tvDate.setText("今日");
                tvTime.setText(today);
                postRankingEvent(false, null, null);
                break;
            case 2: // 昨日
                dateOption = "yesterday";
                tvDate.setText("昨日");
                // One day is 1000 * 60 * 60 * 24 = 86,400,000 ms, and the long literal makes the
                // product long.
                tvTime.setText(AppUtils.formatTimestamp(currentTime - (1000 * 60 * 60 * 24L), "yyyy/MM/dd"));
                postRankingEvent(false, null, null);
                break;
            case 3: // 最近七天
                dateOption = "week";
                tvDate.setText("最近七天");
                // Six days back plus today gives the seven-day range.
                String week = String.format("%s-%s", AppUtils.formatTimestamp(currentTime - (1000 * 60 * 60 * 24 * 6L), "yyyy/MM/dd"), today);
                tvTime.setText(week);
                postRankingEvent(false, null, null);
                break;
            case 4: // 最近一个月
                dateOption = "month";
                tvDate.setText("最近一个月");
                // 6 + 23 = 29 days back, so the range covers 30 days including today.
                String month = String.format("%s-%s", AppUtils.formatTimestamp(currentTime - (1000 * 60 * 60 * 24 * (6L + 23)), "yyyy/MM/dd"), today);
                tvTime.setText(month);
                postRankingEvent(false, null, null);
                break;
            case 5: // 自定义
                // dateOption becomes "custom" only once a range is picked. If the picker yields no
                // range, the previous option and labels stay.
                showPickerDialog();
                break;
        }
    }

    // 创建时间控件并定制样式
    private PickerConfig createPickerConfig() {
        PickerConfig config = new PickerConfig();
        config.cyclic = true;
        config.mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
        config.mMaxCalendar = new WheelCalendar(System.currentTimeMillis());
        // The wheels loop and span the last 365 days up to now. 86,400,000 fits in an int, and
        // multiplying by 365L yields the long 31,536,000,000, which an int could not hold.
        config.mMinCalendar = new WheelCalendar(AppUtils.getCurrentTime() - (1000 * 60 * 60 * 24 * 365L));
        config.mType = Type.YEAR_MONTH_DAY;
        config.mWheelTVSize = 16;
        config.mWheelTVNormalColor = ContextCompat.getColor(getContext(), R.color.color_818181);
        config.mWheelTVSelectorColor = ContextCompat.getColor(getContext(), R.color.color_FD6E01);
        config.mYear = "年";
        config.mMonth = "月";
        config.mDay = "日";
        return config;
    }

    // 弹出时间控件
    private void showPickerDialog() {
        // Reuses the picker the child fragment manager already holds under tag_pick_time, and
        // shows it only if it is not added yet, so repeated custom choices open a single picker.
        TimePickerDialog pickerDialog = (TimePickerDialog) getChildFragmentManager()
                .findFragmentByTag("tag_pick_time");
        if (pickerDialog == null) {
            pickerDialog = TimePickerDialog.newInstance("", false, createPickerConfig());
        }
        pickerDialog.setListener(this);
        if (!pickerDialog.isAdded()) {
            pickerDialog.show(getChildFragmentManager(), "tag_pick_time");
        }
    }

    // 处理自定义日期选择
    @Override
    public void onTimeSelected(long startTime, String startTimeStr, long endTime, String endTimeStr) {
        // A zero start or end counts as no range picked, and nothing changes.
        if (startTime != 0 && endTime != 0) {
            String startTimeSource = AppUtils.formatTimestamp(startTime, "yyyy/MM/dd");
            String endTimeSource = AppUtils.formatTimestamp(endTime, "yyyy/MM/dd");

            customRange = startTimeSource + "-" + endTimeSource;
            dateOption = "custom";
            tvDate.setText("自定义");
            tvTime.setText(customRange);

            // Only this path posts a custom event with dates, which RankSaleFragment keeps as its
            // custom range.
            postRankingEvent(true, startTimeSource, endTimeSource);
        }
    }

    @Override
    public void onTimeCancel() {

    }

    // 初始化销售 -- 默认日期
    private void initDefaultDate() {
        // Default state: today, with today's date as the label, plus a first event to the pages.
        dateOption = "today";
        tvDate.setText("今日");
        tvTime.setText(AppUtils.formatTimestamp(System.currentTimeMillis(), "yyyy/MM/dd"));
        postRankingEvent(false, null, null);
    }

    // 发送排行榜刷新事件
    private void postRankingEvent(boolean isCustom, String startTime, String endTime) {
        // Ids follow the order of checkedShops, and an empty selection gives a zero-length array
        // rather than null. The event goes to the default EventBus, so every registered
        // RankSaleFragment reloads.
        String[] shopIds = new String[checkedShops.size()];
        for (int i = 0; i < checkedShops.size(); i++) {
            ShopAnalyseListBean.ShopAnalyseData shopData = checkedShops.get(i);
            shopIds[i] = shopData.id;
        }
        EventBus.getDefault().post(new RankingEvent(shopIds, isCustom, dateOption, startTime, endTime));
    }

}
