/*
 * Drives the home screen: it shows the logged-in shop name, a four-column grid of function
 * entries, and today's business figures with two ring charts that split income and order counts
 * between 堂食 and 外卖. initView builds the grid from the login data, either as a fixed merchant set
 * or from the staff member's auth ids, and sets merchantMode. onResume and the EventBus handlers
 * read merchantMode to decide whether to fetch the day's totals or show masked '***' values. Grid
 * taps arrive in onIndex by label; the goods-management entry goes through a dialog whose choice
 * returns in onOrderTypeSelected, guided by pendingAction, and may trigger a request for the
 * take-out menu id.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.event.ChoiceShopEvent;
import com.cyvilor.cmfoodchain.event.DateRangeEvent;
import com.cyvilor.cmfoodchain.event.RefreshEvent;
import com.cyvilor.cmfoodchain.forms.activity.ReportFormsActivity;
import com.cyvilor.cmfoodchain.home.activity.TableOrderActivity;
import com.cyvilor.cmfoodchain.home.adapter.IndexMenuItemAdapter;
import com.cyvilor.cmfoodchain.home.bean.StoreMenuBean;
import com.cyvilor.cmfoodchain.home.bean.TodayTotalBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.message.activity.MessageActivity;
import com.cyvilor.cmfoodchain.shortorder.activity.TakeOutActivity;
import com.cyvilor.cmfoodchain.store.activity.AccountRecordActivity;
import com.cyvilor.cmfoodchain.store.activity.AddTokeOutMenuActivity;
import com.cyvilor.cmfoodchain.store.activity.ChoiceMenuListActivity;
import com.cyvilor.cmfoodchain.store.activity.GoodsManagerActivity;
import com.cyvilor.cmfoodchain.store.activity.StaffManagementActivity;
import com.cyvilor.cmfoodchain.store.activity.StoreMoreActivity;
import com.cyvilor.cmfoodchain.store.activity.print.PrintSettingActivity;
import com.cyvilor.cmfoodchain.store.bean.TakeOutMenuIdBean;
import com.cyvilor.cmfoodchain.store.dialog.SwitchOrderTakeOutDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.AnnularChartView;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own click listener for the message icon, as the grid adapter's IndexCallback and as
 * the order-type dialog's listener, so all three routes end in methods of this class.
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener, IndexCallback, SwitchOrderTakeOutDialog.OrderTypeListener {
    @BindView(R.id.cb_shop_name)
    CheckBox cbShopName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_business_total)
    TextView tvBusinessTotal;
    @BindView(R.id.tv_today_order_number)
    TextView tvTodayOrderNumber;
    @BindView(R.id.tv_today_average_people)
    TextView tvTodayAveragePeople;
    @BindView(R.id.tv_today_preferential_total)
    TextView tvTodayPreferentialTotal;
    @BindView(R.id.iv_message)
    ImageView ivMessage;
    @BindView(R.id.chart_income)
    AnnularChartView chartIncome;
    @BindView(R.id.chart_number)
    AnnularChartView chartNumber;

    @BindView(R.id.tv_total_income)
    TextView tvTotalIncome;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.tv_tangshi)
    TextView tvTangshi;
    @BindView(R.id.tv_waimai)
    TextView tvWaimai;
    @BindView(R.id.tv_refund)
    TextView tvRefund;
    @BindView(R.id.tv_tangshi_number)
    TextView tvTangshiNumber;
    @BindView(R.id.tv_waimai_number)
    TextView tvWaimaiNumber;

    private IndexMenuItemAdapter menuAdapter;
    //是否加载今日营业数据
    private boolean merchantMode;
    /**
     * Backing list handed to IndexMenuItemAdapter; its order is the grid order, and its label
     * strings must match the cases in onIndex.
     */
    private List<StoreMenuBean> menuItems;
    private LoginBean.LoginData loginData;
    //是否正在获取外卖菜单id
    private boolean takeOutMenuRequesting;
    /**
     * Filled for staff logins only, from AppUtils.filterAuthData; it stays null for merchants.
     */
    private ArrayList<LoginBean.LoginData.AuthData> authList;

    //选择点单方式后要执行的操作
    private int pendingAction = -1;

    /**
     * Last dialog shown, kept so that a new one can dismiss it first.
     */
    private SwitchOrderTakeOutDialog switchDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because onStart can run again while the view still exists, and EventBus rejects
        // a second registration of the same subscriber; the matching unregister is in
        // onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // With no login data nothing below runs, which leaves the grid without an adapter and
        // merchantMode false, so onResume shows masked figures.
        loginData = BaseApplication.getInstance().getLoginData();
        if (loginData != null) {
            String shop_name = loginData.shop_name;
            cbShopName.setText(shop_name);
            // The shop name is shown in a disabled checkbox with its compound drawables removed,
            // so it reads as a plain label and cannot be toggled.
            cbShopName.setEnabled(false);
            cbShopName.setCompoundDrawables(null, null, null, null);
            ivMessage.setOnClickListener(this);
            menuItems = new ArrayList<>();
            if (loginData.merchant == true) {
                merchantMode = true;
                addMerchantMenus();
            } else {
                // The saved 'is_open_take_out_show' flag, default false, is passed to
                // AppUtils.filterAuthData with the login data to pick the auth entries that drive
                // the staff menu.
                final boolean takeOut = PreferenceHelper.getInstance().getBoolean("is_open_take_out_show",false);
                authList = new ArrayList<>();
                authList.clear();
                authList.addAll(AppUtils.filterAuthData(loginData,takeOut));
                // authList must be filled before this call, because addStaffMenus reads the field
                // instead of taking a parameter.
                addStaffMenus();
            }
            // Four columns, so the eight merchant entries fill two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Only the top offset is set, spacing each row by R.dimen.dp_10 with no side
                    // or bottom gap.
                    outRect.top = getResources().getDimensionPixelOffset(R.dimen.dp_10);
                }
            });
            menuAdapter = new IndexMenuItemAdapter(getContext(), menuItems);
            menuAdapter.setClickListener(this);
            recyclerView.setAdapter(menuAdapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // In merchantMode the day's totals reload on every resume; otherwise each figure and all
        // four legend lines are masked with '***', and the charts keep whatever data they already
        // had.
        if (merchantMode) {
            loadTodayTotals();
        } else {
            tvBusinessTotal.setText("***");
            tvTodayOrderNumber.setText("***");
            tvTodayAveragePeople.setText("***");
            tvTodayPreferentialTotal.setText("***");
            tvRefund.setText("***");

            tvTangshi.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_tangshi_oval), null, null, null);
            // Legend line built as HTML: a grey label, two non-breaking spaces, then the darker
            // amount prefixed with ￥, the same layout that loadTodayTotals fills with real values.
            tvTangshi.setText(Html.fromHtml("<font color='#999999'>堂食</font>&nbsp;&nbsp;<font color='#333333'>" + String.format("￥%s", "***") + "</font>"));
            tvWaimai.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_waimai_oval), null, null, null);
            tvWaimai.setText(Html.fromHtml("<font color='#999999'>外卖</font>&nbsp;&nbsp;<font color='#333333'>" + String.format("￥%s", "***") + "</font>"));
            tvTotalIncome.setText("***");

            tvTotalNumber.setText("***");
            tvTangshiNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_tangshi_oval), null, null, null);
            tvTangshiNumber.setText(Html.fromHtml("<font color='#999999'>堂食</font>&nbsp;&nbsp;<font color='#333333'>" + String.format("%s笔", "***") + "</font>"));
            tvWaimaiNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_waimai_oval), null, null, null);
            tvWaimaiNumber.setText(Html.fromHtml("<font color='#999999'>外卖</font>&nbsp;&nbsp;<font color='#333333'>" + String.format("%s笔", "***") + "</font>"));
        }
    }

    @Override
    public void onClick(View view) {
        // Only the message icon is registered with this listener, in initView.
        switch (view.getId()) {
            case R.id.iv_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
        }
    }

    private void addMerchantMenus() {
        // Fixed eight-entry merchant grid; the list is cleared first so a repeated call does not
        // duplicate entries.
        menuItems.clear();
        //报表,商品管理,桌台点单,外卖接单,
        // 订单管理,打印设置,员工管理,更多
        menuItems.add(new StoreMenuBean(R.drawable.ic_home_from, "报表"));
        menuItems.add(new StoreMenuBean(R.drawable.store_icon_goods, "商品管理"));
        menuItems.add(new StoreMenuBean(R.drawable.ic_home_deskorder, "桌台点单"));
        menuItems.add(new StoreMenuBean(R.drawable.store_icon_orderlist, "外卖接单"));
        menuItems.add(new StoreMenuBean(R.drawable.store_icon_alllist, "订单管理"));
        menuItems.add(new StoreMenuBean(R.drawable.ic_home_print, "打印设置"));
        menuItems.add(new StoreMenuBean(R.drawable.store_icon_peoplemg, "员工管理"));
        menuItems.add(new StoreMenuBean(R.drawable.ic_home_more, "更多"));
    }

    //员工
    private void addStaffMenus() {
        // Maps each non-null auth id, in authList order, to grid entries: 17 and 18 share the
        // goods entry, 25 adds two entries, 28 adds none but switches on merchantMode, and unknown
        // ids are skipped. For example, auth ids [29, 17, 28] give 报表, 商品管理, 更多 with merchantMode
        // true.
        menuItems.clear();
        List<LoginBean.LoginData.AuthData> authData = authList;
        if (authData != null && authData.size() > 0) {
            for (int i = 0; i < authData.size(); i++) {
                LoginBean.LoginData.AuthData auth = authData.get(i);
                if (auth != null) {
                    switch (auth.id) {
                        case 17:
                        case 18:
                            StoreMenuBean bean = new StoreMenuBean(R.drawable.store_icon_goods, "商品管理");
                            // Only this entry is checked with contains, so ids 17 and 18 together
                            // add it once as long as StoreMenuBean equality matches beans with the
                            // same icon and label; every other id adds its entries
                            // unconditionally.
                            if (!menuItems.contains(bean))
                                menuItems.add(bean);
                            break;
                        case 20:
                            menuItems.add(new StoreMenuBean(R.drawable.ic_home_print, "打印设置"));
                            break;
                        case 21:
                            menuItems.add(new StoreMenuBean(R.drawable.store_icon_peoplemg, "员工管理"));
                            break;
                        case 22:
                            menuItems.add(new StoreMenuBean(R.drawable.store_icon_alllist, "订单管理"));
                            break;
                        case 25:
                            menuItems.add(new StoreMenuBean(R.drawable.store_icon_orderlist, "外卖接单"));
                            menuItems.add(new StoreMenuBean(R.drawable.ic_home_deskorder, "桌台点单"));
                            break;
                        case 28:
                            merchantMode = true;
                            break;
                        case 29:
                            menuItems.add(new StoreMenuBean(R.drawable.ic_home_from, "报表"));
                            break;
                    }
                }
            }
        }
        // 更多 is appended last in every case, even when the auth list is empty or null, so the grid
        // always has at least one entry.
        menuItems.add(new StoreMenuBean(R.drawable.ic_home_more, "更多"));
    }

    @Override
    public void onIndex(Object itemValue, int position) {
        // Dispatches on the item's label, so the cast expects the adapter to pass the label
        // string; renaming a label in the menu builders without changing it here makes that tap do
        // nothing.
        switch ((String) itemValue) {
            case "报表":
                startActivity(new Intent(getActivity(), ReportFormsActivity.class));
                break;
            case "商品管理":
                // The action is recorded before the dialog is shown because the dialog's result
                // arrives later in onOrderTypeSelected, which reads this value.
                pendingAction = 0;
                showSwitchOrderDialog(true);
                break;
            case "桌台点单":
                startActivity(new Intent(getActivity(), TableOrderActivity.class));
                break;
            case "外卖接单":
                startActivity(new Intent(getActivity(), TakeOutActivity.class));
                break;
            case "订单管理":
                Intent intent = new Intent();
                intent.setClass(getActivity(), AccountRecordActivity.class);
                intent.putExtra("type_account", 0);
                startActivity(intent);
                break;
            case "打印设置":
                startActivity(new Intent(getActivity(), PrintSettingActivity.class));
                break;
            case "员工管理":
                startActivity(new Intent(getActivity(), StaffManagementActivity.class));
                break;
            case "更多":
                startActivity(new Intent(getActivity(), StoreMoreActivity.class));
                break;
        }
    }

    private void showSwitchOrderDialog(boolean selectTakeOut) {
        // Any earlier dialog is dismissed with state loss allowed, which avoids the exception a
        // plain dismiss throws after the state has been saved; a fresh instance is then created.
        if (switchDialog != null) {
            switchDialog.dismissAllowingStateLoss();
        }

        switchDialog = SwitchOrderTakeOutDialog.newInstance(selectTakeOut);
        switchDialog.setListener(this);
        if (!switchDialog.isAdded()) {
            switchDialog.show(getChildFragmentManager(), "switchOrderTakeOutDialog");
        } else {
            switchDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onOrderTypeSelected(int orderType) {
        Intent intent = new Intent();
        // Only pendingAction 0 is handled: orderType 1 opens ChoiceMenuListActivity directly, any
        // other value looks up the take-out menu id first, and the flag keeps a second choice from
        // sending a second request.
        switch (pendingAction) {
            case 0:// 商品管理
                if (orderType == 1) {
                    startActivity(new Intent(getActivity(), ChoiceMenuListActivity.class));
                } else {
                    if (!takeOutMenuRequesting) {
                        takeOutMenuRequesting = true;
                        fetchTakeOutMenuId();
                    }
                }
                break;
        }
    }

    private void fetchTakeOutMenuId() {
        HashMap<String, Object> params = new HashMap<>();
        // Posts to /cater/getwaimaimenuid; the callback checks destroyed first, so no activity is
        // started once the fragment is gone.
        ApiClient.getInstance().post("/cater/getwaimaimenuid", params, this, new JsonCallback<TakeOutMenuIdBean>(TakeOutMenuIdBean.class) {
            @Override
            public void onSuccess(Response<TakeOutMenuIdBean> response) {
                if (!destroyed && response != null && response.body() != null) {
                    TakeOutMenuIdBean body = response.body();
                    // With result true and data, GoodsManagerActivity opens for that menu with
                    // menu_id, is_take_out true and menuName as extras; with result false and code
                    // 440, AddTokeOutMenuActivity opens instead, and any other code only clears
                    // the flag.
                    if (body.result) {
                        takeOutMenuRequesting = false;
                        TakeOutMenuIdBean.TakeOutMenuData data = body.data;
                        if (data != null) {
                            String menuid = data.menuid;
                            takeOutMenuRequesting = false;
                            Intent intent = new Intent(getActivity(), GoodsManagerActivity.class);
                            intent.putExtra("menu_id", menuid);
                            intent.putExtra("is_take_out", true);
                            intent.putExtra("menuName", data.menu_name);
                            startActivity(intent);
                        }
                    } else {
                        takeOutMenuRequesting = false;
                        if (body.code == 440) {
                            startActivity(new Intent(getActivity(), AddTokeOutMenuActivity.class));
                        }
                    }
                }
            }

            @Override
            public void onError(Response<TakeOutMenuIdBean> response) {
                super.onError(response);
                // Clearing the flag lets the next dialog choice retry the request.
                if (!destroyed) {
                    takeOutMenuRequesting = false;
                }
            }
        });
    }

    //加载今日数据并刷新饼图
    private void loadTodayTotals() {
        // Posts to /cater/getdaydatas with no parameters; only code 0 with a non-null body updates
        // the screen.
        ApiClient.getInstance().post("/cater/getdaydatas", null, this, new JsonCallback<TodayTotalBean>(TodayTotalBean.class) {
            @Override
            @SuppressLint("SetTextI18n")
            public void onSuccess(Response<TodayTotalBean> response) {
                if (!destroyed && response != null && response.body() != null) {
                    TodayTotalBean data = response.body();
                    if (data.code == 0) {
                        TodayTotalBean.TodayTotalData td = data.data;
                        if (td != null) {
                            // The summary figures are shown as the strings the server sent,
                            // without parsing or formatting.
                            tvBusinessTotal.setText(td.total_amount);
                            tvTodayOrderNumber.setText(td.count);
                            tvTodayAveragePeople.setText(td.average);
                            tvTodayPreferentialTotal.setText(td.discount);
                            tvRefund.setText(td.retire_amount);

                            // Each amount becomes a share of 360 degrees: for tangshi 30 and
                            // waimai 10 the total is 40, giving 270 and 90. Both fields are parsed
                            // here, so they must be numeric strings.
                            float tangshi_total_amount = Float.parseFloat(td.tangshi_total_amount);
                            float waimai_total_amount = Float.parseFloat(td.waimai_total_amount);
                            float percent = tangshi_total_amount + waimai_total_amount;
                            float tangshiPercent = tangshi_total_amount / percent * 360;
                            float waimaiPercent = waimai_total_amount / percent * 360;

                            // The total is formatted with Locale.ENGLISH so the decimal point
                            // stays a dot whatever the device locale; for example, 40.5 shows as
                            // ￥40.50.
                            tvTotalIncome.setText(String.format(Locale.ENGLISH, "￥%.2f", tangshi_total_amount + waimai_total_amount));
                            tvTangshi.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_tangshi_oval), null, null, null);
                            tvTangshi.setText(Html.fromHtml("<font color='#999999'>堂食</font>&nbsp;&nbsp;<font color='#333333'>" + String.format("￥%s", td.tangshi_total_amount) + "</font>"));
                            tvWaimai.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_waimai_oval), null, null, null);
                            tvWaimai.setText(Html.fromHtml("<font color='#999999'>外卖</font>&nbsp;&nbsp;<font color='#333333'>" + String.format("￥%s", td.waimai_total_amount) + "</font>"));
                            // When both amounts are zero the shares are 0/0, which gives NaN, so
                            // this case is caught first: the chart gets two zero entries and its
                            // colours are left unchanged.
                            if (tangshi_total_amount == 0f && waimai_total_amount == 0f) {
                                chartIncome.setData(new float[]{0.0f, 0.0f});
                            } else if 
                            (
                                (tangshiPercent == 0f) || (waimaiPercent == 0f) ) {
                                // When one side is zero only two segments are drawn, without
                                // separators; for example, 40 and 0 give {360, 0}.
                                chartIncome.setColors(new int[] {0xFFFDCE00,0xFF4BCCFE});
                                chartIncome.setData(new float[]{tangshiPercent, waimaiPercent});
                            }
                            else {
                                // When both sides are non-zero, a white entry of 10 follows each
                                // segment as a gap, with colours in the same order as the data:
                                // {270, 10, 90, 10} for the earlier example.
                                chartIncome.setColors(new int[] {0xFFFDCE00,0xFFFFFFFF,0xFF4BCCFE,0xFFFFFFFF});
                                chartIncome.setData(new float[]{tangshiPercent, 10,waimaiPercent,10});
                            }



                            // Order counts follow the same scheme as the amounts: they are parsed,
                            // turned into 360-degree shares and drawn with the same three chart
                            // cases.
                            float tangshi_count = Float.parseFloat(td.tangshi_count);
                            float waimai_count = Float.parseFloat(td.waimai_count);
                            float countPercent = tangshi_count + waimai_count;
                            float tangshiCountPercent = tangshi_count / countPercent * 360;
                            float waimaiCountPercent = waimai_count / countPercent * 360;

                            // %.0f prints the summed count without decimals; for example, 3 and 5
                            // show as 8.
                            tvTotalNumber.setText(String.format(Locale.ENGLISH, "%.0f", tangshi_count + waimai_count));
                            tvTangshiNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_tangshi_oval), null, null, null);
                            tvTangshiNumber.setText(Html.fromHtml("<font color='#999999'>堂食</font>&nbsp;&nbsp;<font color='#333333'>" + String.format("%s笔", td.tangshi_count) + "</font>"));
                            tvWaimaiNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_waimai_oval), null, null, null);
                            tvWaimaiNumber.setText(Html.fromHtml("<font color='#999999'>外卖</font>&nbsp;&nbsp;<font color='#333333'>" + String.format("%s笔", td.waimai_count) + "</font>"));
                            if (tangshi_count == 0f && waimai_count == 0f) {
                                chartNumber.setData(new float[]{0.0f, 0.0f});
                            } else if 
                            ((tangshiCountPercent == 0f) || (waimaiCountPercent == 0f) ) {
                                chartNumber.setColors(new int[] {0xFFFDCE00,0xFF4BCCFE});
                                chartNumber.setData(new float[]{tangshiCountPercent, waimaiCountPercent});
                            }
                            else {
                                chartNumber.setColors(new int[] {0xFFFDCE00,0xFFFFFFFF,0xFF4BCCFE,0xFFFFFFFF});
                                chartNumber.setData(new float[]{tangshiCountPercent, 10,waimaiCountPercent,10});
                            }
                        } else {
                            // Without a data object only the four summary fields are masked; the
                            // refund, legend and chart views keep their previous content.
                            tvBusinessTotal.setText("***");
                            tvTodayOrderNumber.setText("***");
                            tvTodayAveragePeople.setText("***");
                            tvTodayPreferentialTotal.setText("***");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onStart, so no event reaches this fragment after its
        // views are released.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSockUpdateEvent(DateRangeEvent event) {
        if (event != null) {
            if (merchantMode) {
                loadTodayTotals();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiceShopEvent(ChoiceShopEvent event) {
        // A shop change refreshes the shop name and then the totals by calling the two other
        // handlers directly with new event objects, which pass their null checks.
        onChoiceShopNameEvent(new RefreshEvent());
        onSockUpdateEvent(new DateRangeEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiceShopNameEvent(RefreshEvent event) {
        if (event != null) {
            // Reads the login data again instead of the field captured in initView, so a changed
            // shop name shows up; getLoginData must return non-null here.
            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
            cbShopName.setText(loginData.shop_name);
        }
    }
}
