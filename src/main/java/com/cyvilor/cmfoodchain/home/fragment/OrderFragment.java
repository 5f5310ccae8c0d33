/*
 * Shows the signed-in shop's orders as a pull-to-refresh list, loaded page by page from
 * /cater/getorderlist with a date, a lasttime cursor and a search keyword. A refresh resets the
 * cursor to 0 and replaces the list. Load more keeps the cursor, which each non-empty page moves
 * to its last order's createtime, and appends. The refreshing flag and lastTime are shared by
 * every path into loadOrders, so each path sets them before calling it. The date picker, the
 * search box, socket update events and, for merchants, the store switch dialog all end in a
 * refresh.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.event.SockUpdateEvent;
import com.cyvilor.cmfoodchain.event.TimePickerEvent;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.home.adapter.OrderAdapter;
import com.cyvilor.cmfoodchain.home.bean.OrderBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.dialog.ChoiceStoreDialog;
import com.cyvilor.cmfoodchain.utils.http.HttpRequest;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.utils.DensityUtils;
import com.cyvilor.cmfoodchain.utils.ToastUtils;
import com.cyvilor.cmfoodchain.utils.DateUtils;
import com.cyvilor.cmfoodchain.view.decoration.SpaceItemDecoration;
import com.cyvilor.cmfoodchain.view.picker.TimePickerDialog;
import com.cyvilor.cmfoodchain.view.picker.config.PickerConfig;
import com.cyvilor.cmfoodchain.view.picker.data.Type;
import com.cyvilor.cmfoodchain.view.picker.data.WheelCalendar;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, ChoiceStoreDialog.OnStoreChosenListener {


    @BindView(R.id.data_cb)
    CheckBox dataCb;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.switch_shop_cb)
    CheckBox switchShopCb;
    @BindView(R.id.switch_shop_ll)
    LinearLayout switchShopLl;
    @BindView(R.id.order_rv)
    PullLoadMoreRecyclerView orderRv;

    private OrderAdapter orderAdapter;
    /**
     * True means the next response replaces the list and may switch the status layout to content
     * or empty. False means the response is appended and the status layout is left alone.
     */
    private boolean refreshing = true;
    /**
     * Paging cursor sent as lasttime: 0 asks for the first page, and after that it holds the raw
     * createtime of the last order shown, in seconds as the server sends it.
     */
    private long lastTime;
    /**
     * Date sent with each request as yyyyMMdd; it stays null until a date is picked.
     */
    private String dateFilter;
    private String keyword;
    private ToastUtils toast;
    private long pickedDate;
    private ChoiceStoreDialog storeDialog;
    /**
     * Starts as the empty list handed to the adapter; each response then points this field at that
     * page's data.
     */
    private List<OrderBean.OrderData> orders = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView() {
        // Picker and socket events reach this fragment only between this register and the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        toast = new ToastUtils(getActivity());

        setupRecyclerView();

        setupFilters();
    }

    /**
     * 每次切换屏幕都刷新一次订单
     */
    @Override
    public void onResume() {
        super.onResume();

        LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();

        // Only merchants see the store switch. The row is hidden first, so a non-merchant never
        // keeps it visible from an earlier pass.
        boolean is_merchant = loginData.merchant;
        switchShopLl.setVisibility(View.GONE);
        if (is_merchant) {
            switchShopCb.setOnCheckedChangeListener(this);
            switchShopLl.setVisibility(View.VISIBLE);
            switchShopCb.setText(loginData.shop_name);

            // 商家数据初始化
            ArrayList<LoginBean.LoginData.StoreData> shop_list = loginData.shop_list;
            if (shop_list != null && shop_list.size() > 0) {
                // Marks the store whose suid matches the current one and clears every other
                // entry's selector value.
                for (int i = 0; i < shop_list.size(); i++) {
                    LoginBean.LoginData.StoreData storeData = shop_list.get(i);
                    storeData.selector = false;
                    if (storeData.suid.equals(loginData.suid)) {
                        storeData.selector = true;
                    }
                }
            }
        }

        // The spinner is started here because refreshOrders does not start it itself.
        orderRv.setRefreshing(true);
        refreshOrders();
    }

    private void setupFilters() {
        dataCb.setText(DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"));
        dataCb.setOnCheckedChangeListener(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text, an empty string included, becomes the keyword for every
                    // later request until a picked date clears it.
                    String searchKeyword = searchEt.getText().toString().trim();
                    keyword = searchKeyword;
                    refreshOrders();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    private void setupRecyclerView() {
        setStatusTarget(orderRv.getRecyclerView());
        orderRv.setLinearLayout();
        // With no item animator, the notifyItemChanged sent when a row is folded open or shut
        // redraws that row at once, without a change animation.
        orderRv.getRecyclerView().setItemAnimator(null);
        orderAdapter = new OrderAdapter(getActivity(), orders);
        orderRv.addItemDecoration(new SpaceItemDecoration(DensityUtils.dpToPx(12f)));
        orderRv.setColorSchemeResources(R.color.color_FD6E01);
        orderRv.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshOrders();
            }

            @Override
            public void onLoadMore() {
                // Load more keeps lastTime, so the request continues after the last order already
                // shown.
                refreshing = false;
                loadOrders();
            }
        });
        orderRv.setAdapter(orderAdapter);
    }

    private void refreshOrders() {
        lastTime = 0;
        refreshing = true;
        loadOrders();
    }

    private void loadOrders() {
        Map<String, Object> map = new HashMap<>();
        map.put("date", dateFilter);
        map.put("lasttime", lastTime);
        map.put("keyword", keyword);
        HttpRequest.getInstance().request("/cater/getorderlist", map, this, new JsonCallback<OrderBean>(OrderBean.class) {

            @Override
            public void onSuccess(Response<OrderBean> response) {
                // The callback can arrive after the fragment is destroyed; in that case it returns
                // before touching any view.
                if (OrderFragment.this.destroyed) return;

                if (response.body() != null) {
                    orderRv.setPullLoadMoreCompleted();

                    OrderBean order = response.body();
                    // A failed result keeps the current list and only shows the server's message.
                    if (order.result) {
                        showOrders(order);
                    } else {
                        toast.show(order.msg);
                    }
                }
            }

            @Override
            public void onError(Response<OrderBean> response) {
                // An error on any page, the first or a later one, stops the spinner and replaces
                // the list with the error state.
                super.onError(response);

                if (OrderFragment.this.destroyed) return;

                orderRv.setPullLoadMoreCompleted();
                OrderFragment.this.statusLayout.showError();
            }

        });
    }

    private void showOrders(OrderBean order) {

        orders = order.data;
        if (orders != null && orders.size() > 0) {
            if (refreshing) {
                statusLayout.showContent();
            }

            // The cursor moves to the last order's createtime; a page ending with an order whose
            // createtime is "1000" makes the next load send lasttime 1000.
            lastTime = Long.parseLong(orders.get(orders.size() - 1).createtime);
            // On a refresh the adapter takes this page as its list; on load more the page is
            // appended to the list it already holds.
            orderAdapter.setOrders(orders, refreshing);
        } else {
            // An empty page during load more changes nothing, so the rows loaded so far stay and
            // lastTime keeps its value.
            if (refreshing) {
                statusLayout.showEmpty();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.data_cb:
                // Only checking opens the picker. The box is unchecked again when the picker
                // reports a cancel or a picked date.
                if (isChecked) {
                    showDatePicker();
                }
                break;
            case R.id.switch_shop_cb:
                // Unchecking closes the dialog, and onDismissed unchecks the box. Closing the
                // dialog by any path therefore comes back here and calls dismissStoreDialog once
                // more.
                if (isChecked) {
                    showStoreDialog();
                } else {
                    dismissStoreDialog();
                }
                break;
        }
    }

    /**
     * 显示多店列表
     */
    private void showStoreDialog() {
        ArrayList<LoginBean.LoginData.StoreData> shop_list = BaseApplication.getInstance().getLoginData().shop_list;
        if (shop_list != null && shop_list.size() > 0) {
            // A fresh dialog is made each time from the login data's shop list, whose selector
            // flags onResume set, and it reports back through onDismissed and onStoreConfirmed.
            storeDialog = ChoiceStoreDialog.newInstance(shop_list);
            storeDialog.setListener(this);
            if (!storeDialog.isAdded()) {
                storeDialog.show(getChildFragmentManager(), "");
            } else {
                storeDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * 取消dialog
     */
    private void dismissStoreDialog() {
        // storeDialog stays null until the first show. dismissAllowingStateLoss does not throw
        // when the fragment's state is already saved.
        if (storeDialog != null) {
            storeDialog.dismissAllowingStateLoss();
        }
    }

    private void showDatePicker() {
        // The dialog is looked up by its tag first, so a picker that is still attached is reused
        // rather than a second one being stacked on top of it.
        Fragment dateDialog = getChildFragmentManager().findFragmentByTag("tag_pick_time");
        if (dateDialog == null) {
            dateDialog = TimePickerDialog.newInstance("", true, createPickerConfig());
        }
        // Checking the box again while the picker is showing does not show it a second time.
        if (!dateDialog.isAdded()) {
            ((TimePickerDialog) dateDialog).show(getChildFragmentManager(), "tag_pick_time");
        }
    }

    private PickerConfig createPickerConfig() {
        PickerConfig mPickerConfig = new PickerConfig();
        mPickerConfig.cyclic = true;
        mPickerConfig.mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
        mPickerConfig.mMaxCalendar = new WheelCalendar(System.currentTimeMillis());
        // The wheels run from 365 days before now up to now, that is 365 × 24 × 60 × 60 × 1000 =
        // 31,536,000,000 ms back. The final multiplication by 1000L is done in long, so the
        // product does not overflow int.
        mPickerConfig.mMinCalendar = new WheelCalendar(System.currentTimeMillis() - 365 * 24 * 60 * 60 * 1000L);
        mPickerConfig.mType = Type.YEAR_MONTH_DAY;
        mPickerConfig.mWheelTVSize = 16;
        mPickerConfig.mWheelTVNormalColor = ContextCompat.getColor(getActivity(), R.color.color_818181);
        mPickerConfig.mWheelTVSelectorColor = ContextCompat.getColor(getActivity(), R.color.color_FD6E01);
        mPickerConfig.mYear = "年";
        mPickerConfig.mMonth = "月";
        mPickerConfig.mDay = "日";
        mPickerConfig.mHour = "时";
        mPickerConfig.mMinute = "分";

        return mPickerConfig;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimePicker(TimePickerEvent event) {
        if (event != null) {
            if (event.cancel) {
                // A cancel only resets the box; the filter does not change and nothing is
                // reloaded.
                dataCb.setChecked(false);
            } else {
                dataCb.setChecked(false);
                pickedDate = event.time;
                // The same instant is formatted twice: yyyyMMdd for the request and yyyy-MM-dd for
                // the label. Picking a date also drops any search keyword and reloads from the
                // first page.
                dateFilter = DateUtils.format(pickedDate, "yyyyMMdd");
                dataCb.setText(DateUtils.format(pickedDate, "yyyy-MM-dd"));
                keyword = null;
                refreshOrders();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSockUpdateEvent(SockUpdateEvent event) {
        if (event != null) {
            // This runs on the main thread because it touches views. Any socket update reloads
            // from the first page and drops the pages added by load more.
            refreshOrders();
        }
    }

    @Override
    public void onReload(View rootView) {
        refreshOrders();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDismissed(String dismiss) {
        // Unchecking the box lets the next check open the dialog again.
        switchShopCb.setChecked(false);
    }

    @Override
    public void onStoreConfirmed(LoginBean.LoginData.StoreData storeData) {
        dismissStoreDialog();
        // A null choice only closes the dialog.
        if (storeData != null) {
            // 更改登录信息
            LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
            // The shared login data is changed in place, so later readers of BaseApplication's
            // login data, such as the store marking in onResume, see the chosen store.
            loginData.suid = storeData.suid;
            loginData.shop_name = storeData.shop_name;
            loginData.logo_img = storeData.logo_img;
            // 切换商家视图
            switchShopCb.setText(storeData.shop_name);
            refreshOrders();
        }
    }

}
