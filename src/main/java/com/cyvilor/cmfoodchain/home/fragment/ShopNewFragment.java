/*
 * Builds a store-management screen with three figures for the day (order count, amount, average)
 * that an eye checkbox can mask, a checkbox that opens a picker over the login's shops, and a
 * vertical list of menu groups linked to a TabLayout. Tapping a tab scrolls the list to that
 * group, and scrolling the list moves the tab indicator. On each lazyLoad, menuList, the tabs and
 * the adapter are rebuilt from the login data: merchants get all eight groups, and other users get
 * groups picked by auth ids. A tap on an item is routed by group name and then by item label to an
 * activity, sometimes after a server request. EventBus events refresh the figures, reset the
 * remembered store or rename the switch; the fragment registers in onStart and unregisters in
 * onDestroy.
 */
package com.cyvilor.cmfoodchain.home.fragment;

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
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseFragment;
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
import com.cyvilor.cmfoodchain.store.activity.AccountRecordActivity;
import com.cyvilor.cmfoodchain.store.activity.AddTokeOutMenuActivity;
import com.cyvilor.cmfoodchain.store.activity.BatchAddTableActivity;
import com.cyvilor.cmfoodchain.store.activity.ChoiceMenuListActivity;
import com.cyvilor.cmfoodchain.store.activity.ChurchMenuSettingActivity;
import com.cyvilor.cmfoodchain.store.activity.ClassificationManageActivity;
import com.cyvilor.cmfoodchain.store.activity.CommunalActivity;
import com.cyvilor.cmfoodchain.store.activity.FavourActiveActivity;
import com.cyvilor.cmfoodchain.store.activity.GlobalSpecListActivity;
import com.cyvilor.cmfoodchain.store.activity.GoodsEstimateClearActivity;
import com.cyvilor.cmfoodchain.store.activity.GoodsManagerActivity;
import com.cyvilor.cmfoodchain.store.activity.GoodsRecyclingActivity;
import com.cyvilor.cmfoodchain.store.activity.GoodsSoldOutActivity;
import com.cyvilor.cmfoodchain.store.activity.GoodsUndercarriageActivity;
import com.cyvilor.cmfoodchain.store.activity.MemberManagementActivity;
import com.cyvilor.cmfoodchain.store.activity.MenuListActivity;
import com.cyvilor.cmfoodchain.store.activity.OpenLevel2VerificationActivity;
import com.cyvilor.cmfoodchain.store.activity.OrderSettingActivity;
import com.cyvilor.cmfoodchain.store.activity.PortModelActivity;
import com.cyvilor.cmfoodchain.store.activity.RoleManagementActivity;
import com.cyvilor.cmfoodchain.store.activity.ShopInfoSettingActivity;
import com.cyvilor.cmfoodchain.store.activity.SingleAddTableActivity;
import com.cyvilor.cmfoodchain.store.activity.StaffManagementActivity;
import com.cyvilor.cmfoodchain.store.activity.TableManageActivity;
import com.cyvilor.cmfoodchain.store.activity.TakeOutSetActivity;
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
 * Listens to three sources: check changes on both checkboxes, item taps from the adapter, and
 * dismiss or confirm callbacks from the store picker dialog.
 */
public class ShopNewFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener
        , StoreMenuListAdapter.OnMenuItemSelectListener, ChoiceStoreDialog.OnStoreChosenListener {

    /**
     * Shows the current shop name. Its checked state tracks whether the store picker is open, and
     * it only reacts for merchants because only they get the listener.
     */
    @BindView(R.id.cb_switch_shop)
    CheckBox cbSwitchShop;
    /**
     * When checked, the cached figures are shown; when unchecked, each figure becomes "* * *". It
     * is disabled when the user has no right to see daily data.
     */
    @BindView(R.id.cb_eye)
    CheckBox cbEye;
    @BindView(R.id.order_num_tv)
    TextView orderNumTv;
    @BindView(R.id.order_money_tv)
    TextView orderMoneyTv;
    @BindView(R.id.average_num_tv)
    TextView averageNumTv;

    @BindView(R.id.recycler_view_shop)
    RecyclerView recyclerViewShop;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Built in initView over the same menuList object, so later changes to menuList reach the
     * adapter only after notifyDataSetChanged.
     */
    private StoreMenuListAdapter menuAdapter;
    /**
     * Each entry is one group: one tab and one adapter row, in the same order. Tab selection and
     * onScrolled rely on a tab index being equal to a list position.
     */
    private List<ShopMenuListBean> menuList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Written by onScrolled and read by onScrollStateChanged to tell whether the last group is on
     * screen when scrolling stops.
     */
    private int lastVisiblePosition;
    /**
     * Set when a tab is tapped so that onScrolled stops moving the indicator during the jump that
     * follows. Any later scroll-state change clears it.
     */
    private boolean tabScrolling = false;
    private ChoiceStoreDialog storeChoiceDialog;
    /**
     * Last store confirmed in the picker. A second confirm with the same suid is ignored until a
     * ChoiceShopEvent with isRefesh false sets this back to null.
     */
    private LoginBean.LoginData.StoreData selectedStore;
    /**
     * Blocks a second take-out menu id request while one is pending. The request callbacks clear
     * it on success or error.
     */
    private boolean takeOutMenuRequesting = false;
    /**
     * Snapshot taken in lazyLoad. buildMenuItems reads merchant and role_id from it, so menus must
     * be built only after lazyLoad has set it. The take-out auth callback also uses it to filter
     * again.
     */
    private LoginBean.LoginData loginData;
    /**
     * Created anew in each non-merchant lazyLoad from the filtered auth data, then read by
     * loadAuthMenus. The take-out auth callback filters it again in place when it is not null.
     */
    private List<LoginBean.LoginData.AuthData> authList;
    /**
     * Reset to false at the start of each lazyLoad. It becomes true for merchants or when auth id
     * 28 is present, and it decides whether the eye checkbox is enabled and whether figures are
     * requested.
     */
    private boolean showDailyData = false;
    /**
     * The last figures from the server are cached here and in the next two fields, so checking the
     * eye can show them again without a new request. An empty value is shown as "0" or "0.00".
     */
    private String orderCountText = "0";
    private String orderAmountText = "0.00";
    private String averageText = "0.00";
    /**
     * Result of the take-out auth request: true only when the server reports result true, false on
     * an error. onFinish saves it to preferences.
     */
    private boolean takeOutAuthorized;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_new;
    }

    @Override
    protected void initView() {
        initShopSwitch();
        cbEye.setOnCheckedChangeListener(this);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerViewShop.setLayoutManager(layoutManager);
        menuAdapter = new StoreMenuListAdapter(getContext(), menuList);
        menuAdapter.setOnMenuItemSelectListener(this);
        recyclerViewShop.setAdapter(menuAdapter);
        // Pads only the last row at the bottom so that even the last group can be scrolled to the
        // top of the list. This lets a tap on its tab line it up like any other tab.
        recyclerViewShop.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == menuList.size() - 1) {
                    // Bottom gap = screen height − switch height − status bar − tab height −
                    // dp_140. For example, with a 1920 px screen, a 100 px switch, a 60 px status
                    // bar, 120 px tabs and dp_140 resolving to 420 px, the gap is 1220 px. The
                    // heights are read when offsets are computed, so they are only meaningful
                    // after layout.
                    outRect.set(0, 0, 0, ScreenUtils.getScreenHeight() - cbSwitchShop.getHeight()
                            - ScreenUtils.getStatusBarHeight(getContext()) - tabLayout.getHeight() - getResources().getDimensionPixelSize(R.dimen.dp_140));
                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        });
        // Tab positions match menuList indices because lazyLoad adds the tabs in menuList order.
        // This is why the tab position can be used directly as the adapter position.
        tabLayout.addOnTabSelectedListener(new EmptyTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Raised before the jump so that onScrolled, which the jump can trigger, does not
                // move the indicator back to whichever group happens to be first visible.
                tabScrolling = true;
                int itemPosition = tab.getPosition();
                LinearLayoutManager layoutManager =
                        (LinearLayoutManager) recyclerViewShop.getLayoutManager();
                // An offset of 0 puts the chosen group's top at the top of the list.
                layoutManager.scrollToPositionWithOffset(itemPosition, 0);
            }
        });

        recyclerViewShop.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any change of scroll state, such as a drag by the user, hands control of the
                // indicator back to the list.
                tabScrolling = false;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                // newState 0 is RecyclerView's idle state, and the pre-decrement turns itemCount
                // into the last index. For example, with 8 groups itemCount becomes 7; if the list
                // stops with lastVisiblePosition at 7, the last group is snapped to the top.
                if (newState == 0 && childCount > 0 && lastVisiblePosition >= --itemCount) {
                    ((LinearLayoutManager) recyclerViewShop.getLayoutManager()).scrollToPositionWithOffset(menuList.size() - 1, 0);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the scroll was not started by a tab tap, the indicator follows the first
                // visible group.
                if (!tabScrolling) {
                    int firstVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    // setScrollPosition only moves the indicator and the selected text; it does
                    // not select the tab, so the listener above is not triggered and no new jump
                    // starts.
                    tabLayout.setScrollPosition(firstVisiblePosition, 0f, true);
                }
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Kept for onScrollStateChanged, which has no visible-range data of its own.
                lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
        });
    }

    /**
     * If login data is missing, the switch is left untouched. Merchants get an enabled switch with
     * the listener and an arrow drawable. Everyone else gets a disabled switch with no drawable
     * and no listener, so for them the picker can never open.
     */
    private void initShopSwitch() {
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        if (loginData != null) {
            cbSwitchShop.setText(loginData.shop_name);
            if (loginData.merchant) {
                cbSwitchShop.setEnabled(true);
                cbSwitchShop.setOnCheckedChangeListener(this);
                // A compound drawable needs bounds before it is drawn. Here the bounds are taken
                // from the drawable's own minimum size.
                Drawable right = getResources().getDrawable(R.drawable.selector_data_down_up);
                // 这一步必须要做,否则不会显示.
                right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
                cbSwitchShop.setCompoundDrawables(null, null, right, null);
            } else {
                cbSwitchShop.setEnabled(false);
                cbSwitchShop.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    /**
     * Builds a new picker from the login's shop_list each time and shows it under the child
     * fragment manager. If the list is null or empty nothing is shown, and the switch stays
     * checked.
     */
    private void showStoreChoiceDialog() {
        ArrayList<LoginBean.LoginData.StoreData> storeDataList = BaseApplication.getInstance().getLoginData().shop_list;
        if (storeDataList != null && storeDataList.size() > 0) {
            storeChoiceDialog = ChoiceStoreDialog.newInstance(storeDataList);
            storeChoiceDialog.setListener(this);
            if (!storeChoiceDialog.isAdded()) {
                storeChoiceDialog.show(getChildFragmentManager(), "mStoreChoiceDialog");
            } else {
                storeChoiceDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Safe to call before any picker exists. dismissAllowingStateLoss lets this run even after the
     * fragment's state has been saved.
     */
    private void dismissStoreChoiceDialog() {
        if (storeChoiceDialog != null) {
            storeChoiceDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The isPressed check limits this to user touches. Calls to setChecked from lazyLoad and
     * onDismissed therefore change only the checkbox state and never show, hide or open anything
     * here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            switch (buttonView.getId()) {
                case R.id.cb_eye:
                    if (isChecked) {
                        // Shows the cached figures, falling back to "0" for the count and "0.00"
                        // for the amounts when a cached value is empty.
                        orderNumTv.setText(TextUtils.isEmpty(orderCountText) ? "0" : orderCountText);
                        orderMoneyTv.setText(TextUtils.isEmpty(orderAmountText) ? "0.00" : orderAmountText);
                        averageNumTv.setText(TextUtils.isEmpty(averageText) ? "0.00" : averageText);
                    } else {
                        orderNumTv.setText("* * *");
                        orderMoneyTv.setText("* * *");
                        averageNumTv.setText("* * *");
                    }
                    break;
                case R.id.cb_switch_shop:
                    // Checking the switch opens the picker and unchecking it closes the picker, so
                    // the checkbox works as an open or closed indicator.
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

    /**
     * position selects the group and groupItemPosition selects the item within it, and both must
     * be in range. The group name chooses a navigate method, which then matches on the item label.
     * The labels here must match those produced by buildMenuItems exactly; an unknown name does
     * nothing.
     */
    @Override
    public void onMenuItemSelect(int position, int groupItemPosition) {
        if (menuList != null && menuList.size() > 0) {
            ShopMenuListBean dataBean = menuList.get(position);
            if (dataBean != null) {
                List<StoreMenuBean> menuLists = dataBean.storeMenuLists;
                if (menuLists != null && menuLists.size() > 0) {
                    String menu = menuLists.get(groupItemPosition).menu;
                    switch (dataBean.tabName) {
                        case "堂食菜单":
                            navigateDineInMenu(menu);
                            break;
                        case "外卖系统":
                            navigateTakeOut(menu);
                            break;
                        case "优惠活动":
                            navigatePromotion(menu);
                            break;
                        case "店铺设置":
                            navigateShopSettings(menu);
                            break;
                        case "人事管理":
                            navigateStaff(menu);
                            break;
                        case "订单管理":
                            navigateOrders(menu);
                            break;
                        case "桌位管理":
                            navigateTable(menu);
                            break;
                        case "会员管理":
                            navigateMember(menu);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Each label opens its own activity through a plain intent with no extras.
     */
    private void navigateDineInMenu(String menu) {
        switch (menu) {
            case "菜单设置":
                startActivity(new Intent(getActivity(), ChurchMenuSettingActivity.class));
                break;
            case "菜单列表":
                startActivity(new Intent(getActivity(), MenuListActivity.class));
                break;
            case "分类管理":
                startActivity(new Intent(getActivity(), ClassificationManageActivity.class));
                break;
            case "商品管理":
                startActivity(new Intent(getActivity(), ChoiceMenuListActivity.class));
                break;
            case "商品回收站":
                startActivity(new Intent(getActivity(), GoodsRecyclingActivity.class));
                break;
            case "已下架商品":
                startActivity(new Intent(getActivity(), GoodsUndercarriageActivity.class));
                break;
            case "已售罄商品":
                startActivity(new Intent(getActivity(), GoodsSoldOutActivity.class));
                break;
            case "估清":
                startActivity(new Intent(getActivity(), GoodsEstimateClearActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The same intent, carrying is_take_out true, is reused for the activities also opened from
     * the dine-in group. "外卖菜单" does not open an activity directly: it first asks the server for
     * the take-out menu id, and the flag keeps a repeat tap from sending a second request.
     */
    private void navigateTakeOut(String menu) {
        Intent intent = new Intent();
        intent.putExtra("is_take_out", true);
        switch (menu) {
            case "外卖菜单":
                if (!takeOutMenuRequesting) {
                    takeOutMenuRequesting = true;
                    requestTakeOutMenuId();
                }
                break;
            case "商品回收站":
                intent.setClass(getActivity(), GoodsRecyclingActivity.class);
                startActivity(intent);
                break;
            case "已下架商品":
                intent.setClass(getActivity(), GoodsUndercarriageActivity.class);
                startActivity(intent);
                break;
            case "已售罄商品":
                intent.setClass(getActivity(), GoodsSoldOutActivity.class);
                startActivity(intent);
                break;
            case "估清":
                intent.setClass(getActivity(), GoodsEstimateClearActivity.class);
                startActivity(intent);
                break;
            case "外卖开关设置":
                intent.setClass(getActivity(), TakeOutSetActivity.class);
                startActivity(intent);
                break;
            case "分类管理":
                intent.setClass(getActivity(), ClassificationManageActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Both the dine-in and the take-out entries open FavourActiveActivity; only the is_take_out
     * extra sets them apart. The third entry only shows a toast.
     */
    private void navigatePromotion(String menu) {
        Intent intent = new Intent();
        switch (menu) {
            case "堂食":
                intent.setClass(getActivity(), FavourActiveActivity.class);
                startActivity(intent);
                break;
            case "外卖":
                intent.setClass(getActivity(), FavourActiveActivity.class);
                intent.putExtra("is_take_out", true);
                startActivity(intent);
                break;
            case "U品":
                toastHelper.showMessage("敬请期待");
                break;
        }
    }

    /**
     * "实验功能" does not open an activity directly; navigateExperimental first checks the login data
     * and then the server.
     */
    private void navigateShopSettings(String menu) {
        switch (menu) {
            case "基本设置":
                startActivity(new Intent(getActivity(), ShopInfoSettingActivity.class));
                break;
            case "订单设置":
                startActivity(new Intent(getActivity(), OrderSettingActivity.class));
                break;
            case "店铺安全":
                startActivity(new Intent(getActivity(), OpenLevel2VerificationActivity.class));
                break;
            case "通用":
                startActivity(new Intent(getActivity(), CommunalActivity.class));
                break;
            case "实验功能":
                navigateExperimental();
                break;
            case "全局规格":
                startActivity(new Intent(getActivity(), GlobalSpecListActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * The role screen is always opened with deputy_shopkeeper false from here.
     */
    private void navigateStaff(String menu) {
        switch (menu) {
            case "角色管理": {
                Intent roleIntent = new Intent(getActivity(), RoleManagementActivity.class);
                roleIntent.putExtra("deputy_shopkeeper", false);
                startActivity(roleIntent);
                break;
            }
            case "员工管理":
                startActivity(new Intent(getActivity(), StaffManagementActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * All three entries open AccountRecordActivity. type_account is 0 for all orders, 1 for
     * dine-in orders and 2 for take-out orders, so the labels and these numbers must change
     * together.
     */
    private void navigateOrders(String menu) {
        Intent intent = new Intent();
        switch (menu) {
            case "全部订单":
                intent.setClass(getActivity(), AccountRecordActivity.class);
                intent.putExtra("type_account", 0);
                startActivity(intent);
                break;
            case "堂食订单":
                intent.setClass(getActivity(), AccountRecordActivity.class);
                intent.putExtra("type_account", 1);
                startActivity(intent);
                break;
            case "外卖订单":
                intent.setClass(getActivity(), AccountRecordActivity.class);
                intent.putExtra("type_account", 2);
                startActivity(intent);
                break;
        }

    }

    /**
     * Each table label opens its own activity with no extras.
     */
    private void navigateTable(String menu) {
        switch (menu) {
            case "当前桌位":
                startActivity(new Intent(getActivity(), TableManageActivity.class));
                break;
            case "批量添加":
                startActivity(new Intent(getActivity(), BatchAddTableActivity.class));
                break;
            case "单个添加":
                startActivity(new Intent(getActivity(), SingleAddTableActivity.class));
                break;
            default:
                break;
        }
    }


    /**
     * Only the member count opens a screen; the consumption entry shows a toast.
     */
    private void navigateMember(String menu) {
        switch (menu) {
            case "会员总数":
                startActivity(new Intent(getActivity(), MemberManagementActivity.class));
                break;
            case "消费数据":
                toastHelper.showMessage("敬请期待");
                break;
            default:
                break;
        }
    }

    /**
     * Posts with empty params. On success with data, it opens GoodsManagerActivity with the
     * returned menu id and name in take-out mode. A result of false with code 440 opens the screen
     * for adding a take-out menu, and any other failure only clears the guard flag.
     */
    private void requestTakeOutMenuId() {
        HashMap<String, Object> requestParams = new HashMap<>();
        ApiClient.getInstance().post("/cater/getwaimaimenuid", requestParams,
                this, new JsonCallback<TakeOutMenuIdBean>(TakeOutMenuIdBean.class) {
                    @Override
                    public void onSuccess(Response<TakeOutMenuIdBean> response) {
                        // Once the fragment is destroyed the callback does nothing, not even clear
                        // the flag, so no activity is started from a dead fragment.
                        if (!destroyed) {
                            // Cleared before the body is checked, so a null response or body still
                            // frees the guard for the next tap.
                            takeOutMenuRequesting = false;
                            if (response != null && response.body() != null) {
                                TakeOutMenuIdBean menuIdBean = response.body();
                                if (menuIdBean.result) {
                                    TakeOutMenuIdBean.TakeOutMenuData dataBean = menuIdBean.data;
                                    if (dataBean != null) {
                                        String menuId = dataBean.menuid;
                                        takeOutMenuRequesting = false;
                                        Intent intent = new Intent(getActivity(), GoodsManagerActivity.class);
                                        intent.putExtra("menu_id", menuId);
                                        intent.putExtra("is_take_out", true);
                                        intent.putExtra("menuName", dataBean.menu_name);
                                        startActivity(intent);
                                    }
                                } else {
                                    takeOutMenuRequesting = false;
                                    // Code 440 is the only failure code that leads somewhere; it
                                    // sends the user to create a take-out menu.
                                    if (menuIdBean.code == 440) {
                                        startActivity(new Intent(getActivity(), AddTokeOutMenuActivity.class));
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Response<TakeOutMenuIdBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            takeOutMenuRequesting = false;
                        }
                    }
                });
    }

    /**
     * Non-merchants, and logins whose model is "2", only get a toast pointing them to the
     * checkout-mode setting. Otherwise the port model is fetched, and its status is passed to
     * PortModelActivity as port_status. When result is false, the server's msg is shown.
     */
    private void navigateExperimental() {
        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
        if (loginData != null) {
            if (!loginData.merchant || "2".equals(loginData.model)) {
                toastHelper.showMessage("请您移步 \"订单设置 -> 结账模式\"设置餐前支付模式方可使用此功能");
            } else {
                ApiClient.getInstance().post("/cater/getportmodel", null, ShopNewFragment.this
                        , new JsonCallback<PortBean>(PortBean.class) {
                            @Override
                            public void onSuccess(Response<PortBean> response) {
                                if (response != null && response.body() != null) {
                                    PortBean portBean = response.body();
                                    if (portBean.result) {
                                        PortBean.PortData portData = portBean.data;
                                        if (portData != null) {
                                            Intent intent = new Intent(getActivity(), PortModelActivity.class);
                                            intent.putExtra("port_status", portData.isPort_model_status());
                                            startActivity(intent);
                                        }
                                    } else {
                                        toastHelper.showMessage(portBean.msg);
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Takes no params, so the figures depend on the server-side current shop. The cached strings
     * are always updated, but the views change only while the eye is checked; otherwise the masks
     * stay and the new values appear when the user checks the eye.
     */
    private void requestDayData() {
        ApiClient.getInstance().post("/cater/getdaydatas", null, this
                , new JsonCallback<ShopBean>(ShopBean.class) {
                    @Override
                    public void onSuccess(Response<ShopBean> response) {
                        if (!destroyed && response.body() != null) {
                            ShopBean shopBean = response.body();
                            if (shopBean.result) {
                                ShopBean.ShopData shopData = shopBean.data;
                                if (shopData != null) {
                                    orderCountText = shopData.count;
                                    orderAmountText = shopData.total_amount;
                                    averageText = shopData.average;
                                    if (cbEye.isChecked()) {
                                        orderNumTv.setText(TextUtils.isEmpty(orderCountText) ? "0" : orderCountText);
                                        orderMoneyTv.setText(TextUtils.isEmpty(orderAmountText) ? "0.00" : orderAmountText);
                                        averageNumTv.setText(TextUtils.isEmpty(averageText) ? "0.00" : averageText);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Returns a new list of icon and label items for one group name, and an empty list for an
     * unknown name. The staff group gets both the role and staff items for merchants or role_id
     * "2", and only the staff item for anyone else. It depends on the loginData field already
     * being set.
     */
    private List<StoreMenuBean> buildMenuItems(String tabName) {
        List<StoreMenuBean> storeMenuLists = new ArrayList<>();
        storeMenuLists.clear();
        switch (tabName) {
            case "堂食菜单":
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_menuset, "菜单设置"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_menulist, "菜单列表"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_classify, "分类管理"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_goods, "商品管理"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_bin, "商品回收站"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_outdategoods, "已下架商品"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_saledone, "已售罄商品"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_clear, "估清"));
                break;
            case "外卖系统":
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_ordemenu, "外卖菜单"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_bin, "商品回收站"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_outdategoods, "已下架商品"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_saledone, "已售罄商品"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_clear, "估清"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_orderset, "外卖开关设置"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_classify, "分类管理"));
                break;
            case "优惠活动":
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_forhere, "堂食"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_ordemenu, "外卖"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_upin, "U品"));
                break;
            case "店铺设置":
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_basicset, "基本设置"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_listset, "订单设置"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_storesafe, "店铺安全"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_all, "通用"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_test, "实验功能"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_spec, "全局规格"));
                break;
            case "人事管理":
                if (loginData.merchant || "2".equals(loginData.role_id)) {
                    storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_role, "角色管理"));
                    storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_peoplemg, "员工管理"));
                } else {
                    storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_peoplemg, "员工管理"));
                }
                break;
            case "订单管理":
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_alllist, "全部订单"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_forherelist, "堂食订单"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_orderlist, "外卖订单"));
                break;
            case "桌位管理":
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_seat, "当前桌位"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_alladd, "批量添加"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_singleadd, "单个添加"));
                break;
            case "会员管理":
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_menber, "会员总数"));
                storeMenuLists.add(new StoreMenuBean(R.drawable.store_icon_cost, "消费数据"));
                break;
        }
        return storeMenuLists;
    }


    /**
     * The programmatic uncheck is not a press, so onCheckedChanged ignores it. This keeps the
     * switch in step with the closed picker without calling dismiss again through the listener.
     */
    @Override
    public void onDismissed(String from) {
        dismissStoreChoiceDialog();
        cbSwitchShop.setChecked(false);
    }

    /**
     * Ignores a null store or the store with the same suid as the last one confirmed. A store with
     * level2_pass 1 is sent to password verification with action "choice_shop". Any other store is
     * selected at once, its name is shown and the figures are refetched.
     */
    @Override
    public void onStoreConfirmed(LoginBean.LoginData.StoreData storeData) {
        dismissStoreChoiceDialog();
        // selectedStore is set before any verification, so picking the same store again right
        // after is ignored even if verification was not completed, until onChoiceEvent clears it.
        if (storeData != null && (selectedStore == null || !selectedStore.suid.equals(storeData.suid))) {
            selectedStore = storeData;
            if (selectedStore.level2_pass == 1) {
                Intent intent = new Intent(getActivity(), VerificationLevel2PasswordActivity.class);
                intent.putExtra("shop_data", selectedStore);
                intent.putExtra("action", "choice_shop");
                startActivity(intent);
            } else {
                BaseApplication.getInstance().selectShop(selectedStore);
                cbSwitchShop.setText(selectedStore.shop_name);
                requestDayData();
            }
        }
    }

    /**
     * Any non-null DateRangeEvent refetches the figures; nothing inside the event is read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSockUpdateEvent(DateRangeEvent dateRangeEvent) {
        if (dateRangeEvent != null) {
            requestDayData();
        }
    }


    /**
     * Clearing the remembered store makes the next confirm go through even for the same suid.
     * Events with isRefesh true leave it as is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiceEvent(ChoiceShopEvent shopEvent) {
        if (shopEvent != null && !shopEvent.isRefesh) {
            selectedStore = null;
        }
    }

    /**
     * Takes the name from the application's current login data rather than from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoiceShopNameEvent(RefreshEvent refreshEvent) {
        if (refreshEvent != null) {
            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
            cbSwitchShop.setText(loginData.shop_name);
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        requestTakeOutAuth();
        showDailyData = false;
        loginData = BaseApplication.getInstance().getLoginData();
        // Cleared first so that repeated lazy loads do not stack duplicate groups.
        menuList.clear();
        if (loginData.merchant) {
            tabLayout.setVisibility(View.VISIBLE);
            // 商家默认有当日营收权限
            showDailyData = true;
            addDefaultMenus();
        } else {
            //是否开启了外卖平台
            boolean isOpenTakeOutShow = PreferenceHelper.getInstance()
                    .getBoolean("is_open_take_out_show", false);
            authList = new ArrayList<>();
            authList.clear();
            authList.addAll(AppUtils.filterAuthData(loginData, isOpenTakeOutShow));
            loadAuthMenus();
        }
        // The tabs are rebuilt from menuList so that tab indices match list positions again.
        // Adding the first tab to an empty TabLayout selects it, which runs the tab listener and
        // jumps the list to group 0.
        tabLayout.removeAllTabs();
        for (int i = 0; i < menuList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(menuList.get(i).tabName));
        }
        // Needed because the adapter holds menuList itself and is not told about the clear and the
        // adds.
        menuAdapter.notifyDataSetChanged();
        if (showDailyData) {
            cbEye.setEnabled(true);
            // Not a press, so the listener shows nothing here. The figures appear when
            // requestDayData succeeds, because by then the eye is checked.
            cbEye.setChecked(true);
            requestDayData();
        } else {
            // Unchecked before being disabled, and the masks are set directly because the listener
            // ignores programmatic changes.
            cbEye.setChecked(false);
            cbEye.setEnabled(false);
            orderNumTv.setText("* * *");
            orderMoneyTv.setText("* * *");
            averageNumTv.setText("* * *");
        }
    }

    @Override
    public void onStart() {
        // onStart can run many times while unregistering happens only in onDestroy. The
        // isRegistered check avoids the exception EventBus throws when an object registers twice.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters before the base destroy so that no event is delivered to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Groups follow the order of authList. Ids 17–24 each add one group, id 28 only turns on daily
     * data, and other ids are ignored. For example, ids [22, 28, 17] give the groups [订单管理, 堂食菜单]
     * with daily data on. A repeated id adds its group twice.
     */
    private void loadAuthMenus() {
        List<LoginBean.LoginData.AuthData> authData = authList;
        if (authData != null && authData.size() > 0) {
            for (int i = 0; i < authData.size(); i++) {
                LoginBean.LoginData.AuthData dataBean = authData.get(i);
                if (dataBean != null) {
                    switch (dataBean.id) {
                        case 17:
                            menuList.add(new ShopMenuListBean("堂食菜单", buildMenuItems("堂食菜单")));
                            break;
                        case 18:
                            menuList.add(new ShopMenuListBean("外卖系统", buildMenuItems("外卖系统")));
                            break;
                        case 19:
                            menuList.add(new ShopMenuListBean("优惠活动", buildMenuItems("优惠活动")));
                            break;
                        case 20:
                            menuList.add(new ShopMenuListBean("店铺设置", buildMenuItems("店铺设置")));
                            break;
                        case 21:
                            menuList.add(new ShopMenuListBean("人事管理", buildMenuItems("人事管理")));
                            break;
                        case 22:
                            menuList.add(new ShopMenuListBean("订单管理", buildMenuItems("订单管理")));
                            break;
                        case 23:
                            menuList.add(new ShopMenuListBean("桌位管理", buildMenuItems("桌位管理")));
                            break;
                        case 24:
                            menuList.add(new ShopMenuListBean("会员管理", buildMenuItems("会员管理")));
                            break;
                        case 28:
                            showDailyData = true;
                            break;

                    }
                }
            }
        }
        // With no groups the tabs are hidden; the list is simply empty.
        if (menuList != null && menuList.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Merchants always get all eight groups in a fixed order. Since merchant is true, the staff
     * group includes the role item.
     */
    private void addDefaultMenus() {
        menuList.add(new ShopMenuListBean("堂食菜单", buildMenuItems("堂食菜单")));
        menuList.add(new ShopMenuListBean("外卖系统", buildMenuItems("外卖系统")));
        menuList.add(new ShopMenuListBean("优惠活动", buildMenuItems("优惠活动")));
        menuList.add(new ShopMenuListBean("店铺设置", buildMenuItems("店铺设置")));
        menuList.add(new ShopMenuListBean("人事管理", buildMenuItems("人事管理")));
        menuList.add(new ShopMenuListBean("订单管理", buildMenuItems("订单管理")));
        menuList.add(new ShopMenuListBean("桌位管理", buildMenuItems("桌位管理")));
        menuList.add(new ShopMenuListBean("会员管理", buildMenuItems("会员管理")));
    }

    /**
     * 获取外卖平台是否开启
     */
    private void requestTakeOutAuth() {
        // A result of true sets the flag and a result of false clears it. An error also clears it,
        // while a null body leaves the earlier value in place. onFinish runs after either outcome
        // and saves the flag under the key lazyLoad reads.
        ApiClient.getInstance().post("/cater/waimaiauth", null,
                this, new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (!destroyed) {
                            if (response != null && response.body() != null) {
                                BaseBean model = response.body();
                                if (model.result) {
                                    takeOutAuthorized = true;
                                } else {
                                    takeOutAuthorized = false;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            takeOutAuthorized = false;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Skipped after destruction, so the preference and authList keep their
                        // earlier values in that case.
                        if (!destroyed) {
                            PreferenceHelper.getInstance()
                                    .putBoolean("is_open_take_out_show", takeOutAuthorized);
                            //根据外卖开通状态重新过滤权限数据
                            if (authList != null) {
                                authList.clear();
                                // Filters again from the loginData snapshot of the last lazyLoad.
                                // This changes authList only; menuList and the tabs stay as built
                                // until the next lazyLoad.
                                authList.addAll(AppUtils.filterAuthData(loginData, takeOutAuthorized));
                            }
                        }
                    }
                });
    }
}
