/*
 * Builds a store management screen: a RecyclerView of menu sections, each a tab name with a list
 * of labelled icon entries, kept in step with a TabLayout, under a header showing today's order
 * count, total and average, which a checkbox can mask. Each onResume rebuilds the sections. A
 * merchant gets the full fixed set; any other login gets only the sections whose auth ids appear
 * in the filtered auth list. It then rebuilds the tabs and requests the day figures when they may
 * be shown. A tapped icon is routed by its section's tab name and its own label to an open*
 * method, which starts a screen or first runs a guarded request. The shop checkbox opens a
 * ChoiceStoreDialog whose callbacks switch the current shop, and EventBus events refresh the
 * figures, the shop name or the remembered store.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.common.EmptyTabSelectedListener;
import com.cyvilor.cmfoodchain.event.ChoiceShopEvent;
import com.cyvilor.cmfoodchain.event.DateRangeEvent;
import com.cyvilor.cmfoodchain.event.RefreshEvent;
import com.cyvilor.cmfoodchain.home.activity.VerificationLevel2PasswordActivity;
import com.cyvilor.cmfoodchain.home.adapter.StoreMenuListAdapter;
import com.cyvilor.cmfoodchain.home.bean.ShopBean;
import com.cyvilor.cmfoodchain.home.bean.ShopMenuListBean;
import com.cyvilor.cmfoodchain.home.bean.StoreMenuBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.bean.PortBean;
import com.cyvilor.cmfoodchain.store.bean.TakeOutMenuIdBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceStoreDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.PreferenceHelper;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own listener for both checkboxes, for icon taps from StoreMenuListAdapter and for
 * the store dialog callbacks. onClick handles the back image.
 */
public class StoreMoreActivity extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener, StoreMenuListAdapter.OnMenuItemSelectListener, ChoiceStoreDialog.OnStoreChosenListener {

    @BindView(R.id.cb_eye)
    CheckBox cbEye;

    @BindView(R.id.order_num_tv)
    TextView orderNumTv;

    @BindView(R.id.order_money_tv)
    TextView orderMoneyTv;

    @BindView(R.id.average_num_tv)
    TextView averageNumTv;

    @BindView(R.id.cb_switch_shop)
    CheckBox cbSwitchShop;
    /**
     * A new dialog is created on each opening, so this holds only the latest one, which
     * dismissStoreChoiceDialog closes.
     */
    private ChoiceStoreDialog storeChoiceDialog;
    /**
     * Last store confirmed in the dialog. A later confirmation with the same suid is ignored until
     * a ChoiceShopEvent with isRefesh false clears it.
     */
    private LoginBean.LoginData.StoreData selectedStore;

    @BindView(R.id.recycler_view_shop)
    RecyclerView recyclerViewShop;
    private StoreMenuListAdapter menuAdapter;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place, never
     * reassigned. Tabs are added in the same order, so a tab index, an adapter position and a
     * menuList index all name the same section.
     */
    private List<ShopMenuListBean> menuList = new ArrayList<>();
    private LinearLayoutManager layoutManager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * True after a tab tap starts a scroll, so onScrolled does not drag the tab indicator back.
     * The next scroll-state change clears it.
     */
    private boolean tabScrolling = false;

    /**
     * Reset on every onResume, then set for merchants or when auth id 28 is present. It decides
     * whether the eye checkbox is usable and whether figures are requested.
     */
    private boolean showStatistics = false;

    /**
     * Result of the latest /cater/waimaiauth call, or false after an error. onFinish saves it to
     * preferences.
     */
    private boolean takeOutAuthorized;
    /**
     * Keeps a second /cater/getwaimaimenuid request from starting while one is pending; that
     * request's callbacks clear it.
     */
    private boolean takeOutMenuLoading;
    /**
     * Cached day figures, so unmasking with the eye checkbox needs no new request. An empty value
     * displays as 0 or 0.00.
     */
    private String orderCount = "0";
    private String orderTotalAmount = "0.00";
    private String averageAmount = "0.00";

    /**
     * Holds findLastCompletelyVisibleItemPosition from the latest onScrolled; onScrollStateChanged
     * reads it once scrolling is idle.
     */
    private int firstVisiblePosition;

    /**
     * Assigned in onResume; buildStoreMenus reads this field, so sections must only be built after
     * it is set.
     */
    private LoginBean.LoginData loginData;
    /**
     * Ignores repeat taps on 实验功能 while openPortModel is working. It is cleared on its early
     * return, on a response, or on error.
     */
    private boolean experimentLoading = false;

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;

    /**
     * Created only in the non-merchant branch of onResume. While it is null, checkTakeOutAuth's
     * onFinish leaves it alone.
     */
    private List<LoginBean.LoginData.AuthData> authList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_more;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the screen becomes visible, so this check stops EventBus from
        // registering the same subscriber twice. It stays registered until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initView() {
        // Shows the shop name. Only merchants get a listener on the shop checkbox, so no one else
        // can reach the store dialog.
        initShopName();
        cbEye.setOnCheckedChangeListener(this);
        titleBackIv.setOnClickListener(this);

        // The tab and scroll code below casts the layout manager to LinearLayoutManager, so it
        // must stay one.
        layoutManager = new LinearLayoutManager(this);
        recyclerViewShop.setLayoutManager(layoutManager);
        // Shares menuList itself, which is why onResume only has to call notifyDataSetChanged
        // after refilling it.
        menuAdapter = new StoreMenuListAdapter(this, menuList);
        menuAdapter.setOnMenuItemSelectListener(this);
        recyclerViewShop.setAdapter(menuAdapter);
        recyclerViewShop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //最后一项加上底部留白，使其能滚动到顶部
                if (parent.getChildAdapterPosition(view) == menuList.size() - 1) {
                    outRect.set(0, 0, 0,
                            ScreenUtils.getScreenHeight() - cbSwitchShop.getHeight()
                                    - ScreenUtils.getStatusBarHeight(StoreMoreActivity.this)
                                    - tabLayout.getHeight()
                                    - getResources().getDimensionPixelSize(R.dimen.dp_115));
                } else {
                    outRect.set(0, 0, 0, 0);  //left top right bottom
                }
            }
        });

        tabLayout.addOnTabSelectedListener(new EmptyTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Set before scrolling, so the onScrolled calls this jump causes do not move the
                // indicator to some other tab.
                tabScrolling = true;
                int position = tab.getPosition();
                ((LinearLayoutManager) recyclerViewShop.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });

        recyclerViewShop.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state change, including a user drag after a tab jump, hands indicator
                // control back to onScrolled.
                tabScrolling = false;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                // Idle, with views laid out, and the last completely visible position at the final
                // item. Example: eight sections give itemCount 8, so a last visible position of 7
                // triggers the snap.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && childCount > 0
                        && firstVisiblePosition >= itemCount - 1) {
                    //当RecyclerView滑动到最底部
                    ((LinearLayoutManager) recyclerViewShop.getLayoutManager()).scrollToPositionWithOffset(menuList.size() - 1, 0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!tabScrolling) {
                    // Moves the indicator to the first visible section only during user scrolling;
                    // the boolean true also updates which tab is selected.
                    int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    tabLayout.setScrollPosition(position, 0, true);
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Recorded on every scroll step, so its value at idle reflects where the list
                // stopped.
                firstVisiblePosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click goes to BaseActivity first, then the back image closes the screen.
        super.onEmptyChildClick(v);
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The check is asynchronous. The preference read below still holds the result of an
        // earlier check; this one only updates authList and the preference in its onFinish.
        checkTakeOutAuth();
        // Cleared first so that a login change between resumes cannot leave the figures enabled.
        showStatistics = false;
        loginData = BaseApplication.getInstance().getLoginData();
        // Cleared in place because the adapter holds this list.
        menuList.clear();
        // Merchants always get the tabs, the figures and all eight sections, whatever the auth
        // data says.
        if (loginData.merchant) {
            tabLayout.setVisibility(View.VISIBLE);
            showStatistics = true;
            addDefaultMenus();
        } else {
            // The take-out flag saved by an earlier checkTakeOutAuth. It is passed to
            // filterAuthData along with the login data to build this login's auth list.
            boolean showTakeOut = PreferenceHelper.getInstance().getBoolean("is_open_take_out_show", false);
            authList = new ArrayList<>();
            authList.clear();
            authList.addAll(AppUtils.filterAuthData(loginData, showTakeOut));
            initMenuFromAuth();
        }
        // Tabs are rebuilt from the refilled menuList, one per section in order, so their count
        // and order match the adapter.
        tabLayout.removeAllTabs();

        for (int i = 0; i < menuList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(menuList.get(i).tabName));
        }
        menuAdapter.notifyDataSetChanged();
        if (showStatistics) {
            // The checkbox is set in code, not pressed, so onCheckedChanged ignores it. The texts
            // come from loadDayStatistics once it responds, since it sees the box checked.
            cbEye.setEnabled(true);
            cbEye.setChecked(true);
            loadDayStatistics();
        } else {
            // With figures not allowed, the box is unchecked and disabled and the texts are
            // masked, so it cannot be pressed to reveal cached values.
            cbEye.setChecked(false);
            cbEye.setEnabled(false);
            orderNumTv.setText("* * *");
            orderMoneyTv.setText("* * *");
            averageNumTv.setText("* * *");
        }
    }

    /**
     * Sections appear in authList order; a repeated id adds its section again and unknown ids are
     * skipped. Id 28 adds no section and only allows the day figures. Each tab name here must
     * match a case in buildStoreMenus and onMenuItemSelect, or the section is empty or its taps do
     * nothing.
     */
    private void initMenuFromAuth() {
        List<LoginBean.LoginData.AuthData> auth = authList;
        if (auth != null && auth.size() > 0) {
            for (int i = 0; i < auth.size(); i++) {
                LoginBean.LoginData.AuthData authData = auth.get(i);
                if (null != authData) {
                    switch (authData.id) {
                        case 17: //堂食
                            menuList.add(new ShopMenuListBean("堂食菜单", buildStoreMenus("堂食菜单")));
                            break;
                        case 19://优惠活动
                            menuList.add(new ShopMenuListBean("优惠活动", buildStoreMenus("优惠活动")));
                            break;
                        case 18://外卖
                            menuList.add(new ShopMenuListBean("外卖系统", buildStoreMenus("外卖系统")));
                            break;
                        case 20://店铺设置
                            menuList.add(new ShopMenuListBean("店铺设置", buildStoreMenus("店铺设置")));
                            break;
                        case 21://人事管理
                            menuList.add(new ShopMenuListBean("人事管理", buildStoreMenus("人事管理")));
                            break;
                        case 22://订单管理
                            menuList.add(new ShopMenuListBean("订单管理", buildStoreMenus("订单管理")));
                            break;
                        case 23://桌位管理
                            menuList.add(new ShopMenuListBean("桌位管理", buildStoreMenus("桌位管理")));
                            break;
                        case 24://会员管理
                            menuList.add(new ShopMenuListBean("会员管理", buildStoreMenus("会员管理")));
                            break;
                        case 28: //今日数据
                            showStatistics = true;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // With no permitted sections the tab bar is hidden instead of shown empty.
        if (menuList != null && menuList.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed order for merchants. It differs from the auth path, where order follows authList.
     */
    private void addDefaultMenus() {
        menuList.add(new ShopMenuListBean("堂食菜单", buildStoreMenus("堂食菜单")));
        menuList.add(new ShopMenuListBean("外卖系统", buildStoreMenus("外卖系统")));
        menuList.add(new ShopMenuListBean("优惠活动", buildStoreMenus("优惠活动")));
        menuList.add(new ShopMenuListBean("店铺设置", buildStoreMenus("店铺设置")));
        menuList.add(new ShopMenuListBean("人事管理", buildStoreMenus("人事管理")));
        menuList.add(new ShopMenuListBean("订单管理", buildStoreMenus("订单管理")));
        menuList.add(new ShopMenuListBean("桌位管理", buildStoreMenus("桌位管理")));
        menuList.add(new ShopMenuListBean("会员管理", buildStoreMenus("会员管理")));
    }

    /**
     * 选择店铺
     */
    private void initShopName() {
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        // Without login data the checkbox keeps its layout text and state.
        if (loginData != null) {
            cbSwitchShop.setText(loginData.shop_name);
            if (loginData.merchant) {
                cbSwitchShop.setEnabled(true);
                cbSwitchShop.setOnCheckedChangeListener(this);
                // setCompoundDrawables draws with the bounds already set on the drawable, so
                // setBounds to its minimum size is needed or the arrow would not show.
                Drawable drawable = getResources().getDrawable(R.drawable.selector_data_down_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                cbSwitchShop.setCompoundDrawables(null, null, drawable, null);
            } else {
                // Clearing the drawables removes the drop-down arrow, so the name reads as plain
                // text.
                cbSwitchShop.setEnabled(false);
                cbSwitchShop.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * 打开切换店铺对话框
     */
    private void showStoreChoiceDialog() {

        // No dialog opens when the login data has no shop list or an empty one.
        ArrayList<LoginBean.LoginData.StoreData> shop_list = BaseApplication.getInstance().getLoginData().shop_list;
        if (shop_list != null && shop_list.size() > 0) {
            // Built fresh each time with this activity as listener, so onStoreConfirmed and
            // onDismissed come back here.
            storeChoiceDialog = ChoiceStoreDialog.newInstance(shop_list);
            storeChoiceDialog.setListener(this);
            if (!storeChoiceDialog.isAdded()) {
                storeChoiceDialog.show(getSupportFragmentManager(), "mStoreChoiceDialog");
            } else {
                storeChoiceDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * 关闭切换店铺对话框
     */
    private void dismissStoreChoiceDialog() {
        // The null check covers a dismiss before any dialog was ever created.
        if (storeChoiceDialog != null) {
            storeChoiceDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user presses act; calls to setChecked from onResume and onDismissed pass through
        // here without effect.
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                case R.id.cb_eye:
                    if (isChecked) {
                        // Reveals the cached figures, falling back to 0 or 0.00 when a value is
                        // empty.
                        orderNumTv.setText(TextUtils.isEmpty(orderCount) ? "0" : orderCount);
                        orderMoneyTv.setText(TextUtils.isEmpty(orderTotalAmount) ? "0.00" : orderTotalAmount);
                        averageNumTv.setText(TextUtils.isEmpty(averageAmount) ? "0.00" : averageAmount);
                    } else {
                        orderNumTv.setText("* * *");
                        orderMoneyTv.setText("* * *");
                        averageNumTv.setText("* * *");
                    }
                    break;
                case R.id.cb_switch_shop:
                    // Checked opens the store dialog and unchecked closes it, so the checkbox
                    // state mirrors the dialog.
                    if (isChecked) {
                        showStoreChoiceDialog();
                    } else {
                        dismissStoreChoiceDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onMenuItemSelect(int parentIndex, int childIndex) {
        // Ignores taps when there are no sections or the section has no entries.
        if (menuList == null || menuList.size() <= 0) {
            return;
        }
        ShopMenuListBean shopMenuListBean = menuList.get(parentIndex);
        if (null == shopMenuListBean) {
            return;
        }
        List<StoreMenuBean> child = shopMenuListBean.storeMenuLists;
        if (child == null || child.size() <= 0) {
            return;
        }
        // The tapped entry's label, not its index, chooses the action inside each open* method.
        String menu = child.get(childIndex).menu;
        // Dispatches on the section's tab name, so these strings must match exactly those used in
        // addDefaultMenus, initMenuFromAuth and buildStoreMenus; an unknown name does nothing.
        switch (shopMenuListBean.tabName) {
            case "堂食菜单":
                openDineInMenu(menu);
                break;
            case "外卖系统":
                openTakeOutMenu(menu);
                break;
            case "优惠活动":
                openFavourMenu(menu);
                break;
            case "店铺设置":
                openShopSettingMenu(menu);
                break;
            case "人事管理":
                openStaffMenu(menu);
                break;
            case "订单管理":
                openOrderMenu(menu);
                break;
            case "桌位管理":
                openTableMenu(menu);
                break;
            case "会员管理":
                openMemberMenu(menu);
                break;
            default:
                break;
        }
    }

    /**
     * 堂食菜单
     */
    private void openDineInMenu(String menu) {
        // Several target screens here are shared with the take-out section. They are started
        // without the is_take_out extra, which is what sets the dine-in case apart.
        switch (menu) {
            case "菜单设置":
                startActivity(new Intent(this, ChurchMenuSettingActivity.class));
                break;
            case "菜单列表":
                startActivity(new Intent(this, MenuListActivity.class));
                break;
            case "分类管理":
                startActivity(new Intent(this, ClassificationManageActivity.class));
                break;
            case "商品管理":
                startActivity(new Intent(this, ChoiceMenuListActivity.class));
                break;
            case "商品回收站":
                startActivity(new Intent(this, GoodsRecyclingActivity.class));
                break;
            case "已下架商品":
                startActivity(new Intent(this, GoodsUndercarriageActivity.class));
                break;
            case "已售罄商品":
                startActivity(new Intent(this, GoodsSoldOutActivity.class));
                break;
            case "估清":
                startActivity(new Intent(this, GoodsEstimateClearActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 外卖系统
     */
    private void openTakeOutMenu(String menu) {
        // One intent reused by every branch through setClass, so each take-out screen gets
        // is_take_out true.
        Intent intent = new Intent();
        intent.putExtra("is_take_out", true);
        switch (menu) {
            case "外卖菜单":
                // 外卖菜单 goes through a server lookup first. The flag stops repeated taps from
                // sending several requests and starting the screen several times.
                if (!takeOutMenuLoading) {
                    takeOutMenuLoading = true;
                    openTakeOutMenuId();
                }
                break;
            case "商品回收站":
                intent.setClass(this, GoodsRecyclingActivity.class);
                startActivity(intent);
                break;
            case "已下架商品":
                intent.setClass(this, GoodsUndercarriageActivity.class);
                startActivity(intent);
                break;
            case "已售罄商品":
                intent.setClass(this, GoodsSoldOutActivity.class);
                startActivity(intent);
                break;
            case "估清":
                intent.setClass(this, GoodsEstimateClearActivity.class);
                startActivity(intent);
                break;
            case "外卖开关设置":
                intent.setClass(this, TakeOutSetActivity.class);
                startActivity(intent);
                break;
            case "分类管理":
                intent.setClass(this, ClassificationManageActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 优惠活动
     */
    private void openFavourMenu(String menu) {
        Intent intent = new Intent();
        switch (menu) {
            case "堂食":
                // Both 堂食 and 外卖 open FavourActiveActivity; only the is_take_out extra differs.
                intent.setClass(this, FavourActiveActivity.class);
                startActivity(intent);
                break;
            case "外卖":
                intent.setClass(this, FavourActiveActivity.class);
                intent.putExtra("is_take_out", true);
                startActivity(intent);
                break;
            case "U品":
                // U品 has no screen and only shows a toast.
                toastHelper.show("敬请期待");
                break;
            default:
                break;
        }
    }

    /**
     * 店铺设置
     */
    private void openShopSettingMenu(String menu) {
        switch (menu) {
            case "基本设置":
                startActivity(new Intent(this, ShopInfoSettingActivity.class));
                break;
            case "订单设置":
                startActivity(new Intent(this, OrderSettingActivity.class));
                break;
            case "店铺安全":
                startActivity(new Intent(this, OpenLevel2VerificationActivity.class));
                break;
            case "通用":
                startActivity(new Intent(this, CommunalActivity.class));
                break;
            case "实验功能":
                // 实验功能 runs the checks in openPortModel instead of opening a screen at once; the
                // flag ignores taps until that finishes.
                if (!experimentLoading) {
                    experimentLoading = true;
                    openPortModel();
                }
                break;
            case "全局规格":
                startActivity(new Intent(this, GlobalSpecListActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 人事管理
     */
    private void openStaffMenu(String menu) {
        switch (menu) {
            case "角色管理":
                Intent roleIntent = new Intent(this, RoleManagementActivity.class);
                // deputy_shopkeeper is always false from this screen.
                roleIntent.putExtra("deputy_shopkeeper", false);
                startActivity(roleIntent);
                break;
            case "员工管理":
                startActivity(new Intent(this, StaffManagementActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * 订单管理
     */
    private void openOrderMenu(String menu) {
        Intent intent = new Intent();
        switch (menu) {
            // All three order entries open AccountRecordActivity and differ only in type_account:
            // 0 for all, 1 for dine-in, 2 for take-out.
            case "全部订单":
                intent.setClass(this, AccountRecordActivity.class);
                intent.putExtra("type_account", 0);
                startActivity(intent);
                break;
            case "堂食订单":
                intent.setClass(this, AccountRecordActivity.class);
                intent.putExtra("type_account", 1);
                startActivity(intent);
                break;
            case "外卖订单":
                intent.setClass(this, AccountRecordActivity.class);
                intent.putExtra("type_account", 2);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 桌位管理
     */
    private void openTableMenu(String menu) {
        // Each label opens its own table screen with no extras.
        switch (menu) {
            case "当前桌位":
                startActivity(new Intent(this, TableManageActivity.class));
                break;
            case "批量添加":
                startActivity(new Intent(this, BatchAddTableActivity.class));
                break;
            case "单个添加":
                startActivity(new Intent(this, SingleAddTableActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 会员管理
     */
    private void openMemberMenu(String menu) {
        switch (menu) {
            case "会员总数":
                startActivity(new Intent(this, MemberManagementActivity.class));
                break;
            case "消费数据":
                // 消费数据 has no screen and only shows a toast.
                toastHelper.show("敬请期待");
                break;
            default:
                break;
        }
    }

    private void openTakeOutMenuId() {
        // Sent with no parameters; the server picks the take-out menu from the session.
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.getInstance().post("/cater/getwaimaimenuid", params, this, new JsonCallback<TakeOutMenuIdBean>(TakeOutMenuIdBean.class) {
            @Override
            public void onSuccess(Response<TakeOutMenuIdBean> response) {
                // A response that arrives after the screen is destroyed starts nothing.
                if (destroyed) {
                    return;
                }
                if (response != null && response.body() != null) {
                    TakeOutMenuIdBean menuIdBean = response.body();
                    // On success with data, the menu's id and name are passed to
                    // GoodsManagerActivity along with is_take_out.
                    if (menuIdBean.result) {
                        TakeOutMenuIdBean.TakeOutMenuData data = menuIdBean.data;
                        if (data != null) {
                            String menuid = data.menuid;
                            takeOutMenuLoading = false;
                            Intent intent = new Intent(StoreMoreActivity.this, GoodsManagerActivity.class);
                            intent.putExtra("menu_id", menuid);
                            intent.putExtra("is_take_out", true);
                            intent.putExtra("menuName", data.menu_name);
                            startActivity(intent);
                        }
                    } else {
                        takeOutMenuLoading = false;
                        // On failure code 440 opens AddTokeOutMenuActivity; any other failure code
                        // only clears the flag.
                        if (menuIdBean.code == 440) {
                            startActivity(new Intent(StoreMoreActivity.this, AddTokeOutMenuActivity.class));
                        }
                    }
                }
            }

            @Override
            public void onError(Response<TakeOutMenuIdBean> response) {
                // Clears the flag on network or parse errors so the entry can be tapped again.
                super.onError(response);
                if (!destroyed) {
                    takeOutMenuLoading = false;
                }
            }
        });
    }

    private void openPortModel() {
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        if (null != loginData) {
            // Non-merchants and logins with model "2" are stopped here with a toast that points to
            // the checkout mode setting, and no request is sent.
            if (!loginData.merchant || "2".equals(loginData.model)) {
                experimentLoading = false;
                toastHelper.show("请您移步 \"订单设置 -> 结账模式\"设置餐前支付模式方可使用此功能");
                return;
            }
            // Sent with null parameters.
            ApiClient.getInstance().post("/cater/getportmodel", null, this, new JsonCallback<PortBean>(PortBean.class) {
                @Override
                public void onSuccess(Response<PortBean> response) {
                    if (null != response && null != response.body()) {
                        PortBean portBean = response.body();
                        if (portBean.result) {
                            experimentLoading = false;
                            PortBean.PortData data = portBean.data;
                            if (null != data) {
                                Intent experFun = new Intent(StoreMoreActivity.this, PortModelActivity.class);
                                // Passes the server's port model status as a boolean extra for
                                // PortModelActivity to start from.
                                experFun.putExtra("port_status", data.isPort_model_status());

                                startActivity(experFun);
                            }
                        } else {
                            // A failed result shows the server's msg and clears the flag.
                            experimentLoading = false;
                            toastHelper.show(portBean.msg);
                        }
                    }
                }

                @Override
                public void onError(Response<PortBean> response) {
                    super.onError(response);
                    if (!destroyed) {
                        experimentLoading = false;
                    }
                }
            });
        }
    }

    private void loadDayStatistics() {
        // Called from onResume when figures are allowed, after a direct shop switch, and on each
        // DateRangeEvent. The cache is always refreshed; the texts change only while the eye
        // checkbox is checked.
        ApiClient.getInstance().post("/cater/getdaydatas", null, this, new JsonCallback<ShopBean>(ShopBean.class) {
            @Override
            public void onSuccess(Response<ShopBean> response) {
                if (destroyed) {
                    return;
                }
                if (response.body() != null) {
                    ShopBean shopBean = response.body();
                    if (shopBean.result) {
                        ShopBean.ShopData data = shopBean.data;
                        if (data != null) {
                            orderCount = data.count;
                            orderTotalAmount = data.total_amount;
                            averageAmount = data.average;
                            // A masked header stays masked; the new values appear when the user
                            // unmasks it.
                            if (cbEye.isChecked()) {
                                orderNumTv.setText(TextUtils.isEmpty(orderCount) ? "0" : orderCount);
                                orderMoneyTv.setText(TextUtils.isEmpty(orderTotalAmount) ? "0.00" : orderTotalAmount);
                                averageNumTv.setText(TextUtils.isEmpty(averageAmount) ? "0.00" : averageAmount);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns a new list for each section. Entry order is display order, and each label must match
     * a case in the matching open* method. An unknown section name yields an empty list.
     */
    private List<StoreMenuBean> buildStoreMenus(String menu) {
        List<StoreMenuBean> menus = new ArrayList<>();
        menus.clear();
        switch (menu) {
            case "堂食菜单":
                menus.add(new StoreMenuBean(R.drawable.store_icon_menuset, "菜单设置"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_menulist, "菜单列表"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_classify, "分类管理"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_goods, "商品管理"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_bin, "商品回收站"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_outdategoods, "已下架商品"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_saledone, "已售罄商品"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_clear, "估清"));
                break;
            case "外卖系统":
                menus.add(new StoreMenuBean(R.drawable.store_icon_ordemenu, "外卖菜单"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_bin, "商品回收站"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_outdategoods, "已下架商品"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_saledone, "已售罄商品"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_clear, "估清"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_orderset, "外卖开关设置"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_classify, "分类管理"));
                break;
            case "优惠活动":
                menus.add(new StoreMenuBean(R.drawable.store_icon_forhere, "堂食"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_ordemenu, "外卖"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_upin, "U品"));
                break;
            case "店铺设置":
                menus.add(new StoreMenuBean(R.drawable.store_icon_basicset, "基本设置"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_listset, "订单设置"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_storesafe, "店铺安全"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_all, "通用"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_test, "实验功能"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_spec, "全局规格"));
                break;
            case "人事管理":
                // Reads the loginData field assigned in onResume. Merchants and role_id "2" get
                // both staff entries; all other logins get only 员工管理.
                if (loginData.merchant || "2".equals(loginData.role_id)) {
                    menus.add(new StoreMenuBean(R.drawable.store_icon_role, "角色管理"));
                    menus.add(new StoreMenuBean(R.drawable.store_icon_peoplemg, "员工管理"));
                } else {
                    menus.add(new StoreMenuBean(R.drawable.store_icon_peoplemg, "员工管理"));
                }
                break;
            case "订单管理":
                menus.add(new StoreMenuBean(R.drawable.store_icon_alllist, "全部订单"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_forherelist, "堂食订单"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_orderlist, "外卖订单"));
                break;
            case "桌位管理":
                menus.add(new StoreMenuBean(R.drawable.store_icon_seat, "当前桌位"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_alladd, "批量添加"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_singleadd, "单个添加"));
                break;
            case "会员管理":
                menus.add(new StoreMenuBean(R.drawable.store_icon_menber, "会员总数"));
                menus.add(new StoreMenuBean(R.drawable.store_icon_cost, "消费数据"));
                break;
            default:
                break;
        }

        return menus;
    }

    //实现店铺切换接口的方法
    @Override
    public void onDismissed(String shopName) {
        // Called when the dialog closes without a choice.
        dismissStoreChoiceDialog();
        // Unchecks the shop checkbox in code; the isPressed guard keeps this from calling dismiss
        // again.
        cbSwitchShop.setChecked(false);
    }

    @Override
    public void onStoreConfirmed(LoginBean.LoginData.StoreData shopData) {
        dismissStoreChoiceDialog();
        // Acts only on a non-null store whose suid differs from the last confirmed one, so
        // confirming the current choice again does nothing.
        if (shopData != null && (selectedStore == null || !selectedStore.suid.equals(shopData.suid))) {
            selectedStore = shopData;
            // level2_pass 1 means the store needs its second password before switching.
            int level2_merchant = shopData.level2_pass;
            if (level2_merchant == 1) {
                //开启二级密码
                Intent verification2Intent = new Intent(this, VerificationLevel2PasswordActivity.class);
                // The switch is handed to VerificationLevel2PasswordActivity with the store and
                // action "choice_shop". selectedStore is already set, so picking the same store
                // again is ignored until a ChoiceShopEvent clears it.
                verification2Intent.putExtra("shop_data", shopData);
                verification2Intent.putExtra("action", "choice_shop");
                startActivity(verification2Intent);
            } else {
                // Without a second password the switch happens here: the global selection, the
                // shown name and the day figures all update at once.
                BaseApplication.getInstance().selectShop(shopData);
                cbSwitchShop.setText(shopData.shop_name);
                loadDayStatistics();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSockUpdateEvent(DateRangeEvent dateRangeEvent) {
        // Any DateRangeEvent triggers a new figures request.
        if (null != dateRangeEvent) {
            loadDayStatistics();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiceEvent(ChoiceShopEvent choiceShopEvent) {
        if (null != choiceShopEvent) {
            // An event with isRefesh false forgets the remembered store, so the same store can be
            // confirmed again.
            if (!choiceShopEvent.isRefesh) {
                selectedStore = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiceShopNameEvent(RefreshEvent refreshEvent) {
        if (null != refreshEvent) {
            // Shows the shop name from the current global login data, which may have changed since
            // initShopName ran.
            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
            cbSwitchShop.setText(loginData.shop_name);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no event is delivered to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void checkTakeOutAuth() {
        // Asks the server whether take-out is authorised; the result drives whether take-out shows
        // up in the filtered auth list.
        ApiClient.getInstance().post("/cater/waimaiauth", null, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) {
                    return;
                }
                if (response != null && response.body() != null) {
                    BaseBean baseBean = response.body();
                    // The result field alone decides authorisation.
                    if (baseBean.result) {//已授权
                        takeOutAuthorized = true;
                    } else {//未授权
                        takeOutAuthorized = false;
                    }
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (!destroyed) {
                    // Errors count as not authorised, unless the screen is already gone.
                    takeOutAuthorized = false;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!destroyed) {
                    // Saved so the next onResume's non-merchant branch filters with this result.
                    PreferenceHelper.getInstance().putBoolean("is_open_take_out_show", takeOutAuthorized);
                    if (null != authList) {
                        authList.clear();
                        // authList is refilled in place with the new flag, but menuList and the
                        // tabs are not rebuilt until the next onResume.
                        authList.addAll(AppUtils.filterAuthData(loginData, takeOutAuthorized));
                    }
                }
            }
        });
    }
}
