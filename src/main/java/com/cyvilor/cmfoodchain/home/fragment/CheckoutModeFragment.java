/*
 * Lists a day's orders in a paged pull-to-refresh list, filtered by a picked date and a typed
 * keyword, and prints a tapped order. Swipe, resume, search, a date pick and two EventBus events
 * all go through onRefresh, which clears the createtime cursor lastTime and calls loadOrderList,
 * while load-more reuses the cursor. A print tap asks the server to print the order. Then, if a
 * Bluetooth socket is connected, it copies the row into an order-details object. It sends that to
 * the printer as many times as the server's reply for that printer says, when the reply carries
 * status 1.
 */
package com.cyvilor.cmfoodchain.home.fragment;

import android.bluetooth.BluetoothSocket;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseFragment;
import com.cyvilor.cmfoodchain.event.DateRangeEvent;
import com.cyvilor.cmfoodchain.event.ReportEvent;
import com.cyvilor.cmfoodchain.event.TimePickEvent;
import com.cyvilor.cmfoodchain.home.adapter.CheckoutModelAdapter;
import com.cyvilor.cmfoodchain.home.bean.CheckModelBean;
import com.cyvilor.cmfoodchain.order.bean.OrderDetailsBean;
import com.cyvilor.cmfoodchain.printer.EscPosHelper;
import com.cyvilor.cmfoodchain.printer.OrderPrinter;
import com.cyvilor.cmfoodchain.store.bean.BluePrintBean;
import com.cyvilor.cmfoodchain.utils.ScreenUtils;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.ToastHelper;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.cyvilor.cmfoodchain.view.decoration.LinearSpacingItemDecoration;
import com.cyvilor.cmfoodchain.view.picker.TimePickerDialog;
import com.cyvilor.cmfoodchain.view.picker.config.PickerConfig;
import com.cyvilor.cmfoodchain.view.picker.data.Type;
import com.cyvilor.cmfoodchain.view.picker.data.WheelCalendar;
import com.lzy.okgo.model.Response;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 结算模式
 */
public class CheckoutModeFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, CheckoutModelAdapter.OnPrintClickListener, PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * Bound by CheckoutModeFragment_ViewBinding; checking it opens the date picker, and its text
     * shows the chosen day as yy.MM.dd.
     */
    @BindView(R.id.data_cb)
    CheckBox dataCb;
    /**
     * Search box; its keyboard search action sets keyword.
     */
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.order_rv)
    PullLoadMoreRecyclerView orderRv;

    /**
     * Paging cursor holding the createtime of the last loaded order, sent as lasttime; empty means
     * the next load is the first page and replaces the list.
     */
    private String lastTime = "";
    /**
     * Millisecond timestamp from the last confirmed date pick.
     */
    private long pickedTime;
    /**
     * date is the yyyyMMdd day sent to the server, today until a pick; keyword is null until a
     * search and is set back to null by a date pick.
     */
    private String date, keyword;
    /**
     * Rows shown by the adapter; loadOrderList clears or appends to this list and then notifies
     * the adapter.
     */
    private ArrayList<CheckModelBean.CheckModelData> orderList;
    private ToastHelper toastHelper;
    private CheckoutModelAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_checkout_model;
    }

    @Override
    public void onStart() {
        // onStart can run several times for one view, so registration is guarded against
        // registering twice.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Any ReportEvent reloads the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefrshOrderEvent(ReportEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    /**
     * Any DateRangeEvent reloads the list from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSockUpdateEvent(DateRangeEvent event) {
        if (event != null) {
            onRefresh();
        }
    }

    @Override
    protected void initView() {
        // Limits search input to the characters in the listed set while keeping a text keyboard.
        // It also sets date to today before the list is built.
        toastHelper = new ToastHelper(getContext());
        dataCb.setText("选择时间");
        dataCb.setOnCheckedChangeListener(this);
        searchEt.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEt.setKeyListener(DigitsKeyListener.getInstance
                ("#0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ"));
        searchEt.setRawInputType(InputType.TYPE_CLASS_TEXT);
        // Only the search action sets keyword and reloads; returning false leaves the keyboard's
        // own handling of the action in place.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                keyword = searchEt.getText().toString().trim();
                onRefresh();
            }
            return false;
        });
        // Today in yyyyMMdd for requests; the placeholder label set above is replaced by today's
        // date.
        date = AppUtils.formatTimestamp(System.currentTimeMillis(), "yyyyMMdd");
        dataCb.setText(AppUtils.formatTimestamp(System.currentTimeMillis(), "yy.MM.dd"));
        initRecyclerView();
    }

    private void initRecyclerView() {
        initStatusView(orderRv.getRecyclerView());
        orderRv.setLinearLayout();
        // Item animations are turned off, so notifyDataSetChanged redraws rows without them.
        orderRv.getRecyclerView().setItemAnimator(null);
        orderRv.setOnPullLoadMoreListener(this);
        orderList = new ArrayList<>();
        adapter = new CheckoutModelAdapter(getContext(), orderList);
        adapter.setPrintListener(this);
        orderRv.addItemDecoration(new LinearSpacingItemDecoration(ScreenUtils.dp2px(12f)));
        orderRv.setColorSchemeResources(R.color.color_FFE091, R.color.colorAccent);
        orderRv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page, so orders added meanwhile show.
        onRefresh();
    }

    /**
     * Requests one page for date, lasttime and keyword. Example: a first page whose last row has
     * createtime T is shown, lastTime becomes T, and the next onLoadMore sends lasttime=T to get
     * the rows after it.
     */
    private void loadOrderList() {
        Map<String, Object> map = new HashMap<>();
        map.put("date", date);
        map.put("lasttime", lastTime);
        map.put("keyword", keyword);
        ApiClient.getInstance().post("/cater/getsimpleorderlist", map, this,
                new JsonCallback<CheckModelBean>(CheckModelBean.class) {
                    @Override
                    public void onSuccess(Response<CheckModelBean> response) {
                        // Skips all view work when destroyed is set, since the reply can arrive
                        // after the views are gone.
                        if (!destroyed) {
                            orderRv.setPullLoadMoreCompleted();
                            if (response != null && response.body() != null) {
                                CheckModelBean bean = response.body();
                                if (bean.result) {
                                    ArrayList<CheckModelBean.CheckModelData> data = bean.data;
                                    if (data != null && data.size() > 0) {
                                        // A first-page load replaces the old rows; a later page
                                        // appends to them.
                                        if (TextUtils.isEmpty(lastTime)) {
                                            orderList.clear();
                                        }
                                        orderList.addAll(data);
                                        lastTime = orderList.get(orderList.size() - 1).getCreatetime();
                                        adapter.notifyDataSetChanged();
                                        statusView.showContent();
                                    } else {
                                        // An empty page ends loading more. onRefresh turns it
                                        // back on before reloading.
                                        orderRv.setPushRefreshEnable(false);
                                        // An empty first page shows the empty view; an empty later
                                        // page keeps the rows already shown.
                                        if (TextUtils.isEmpty(lastTime)) {
                                            statusView.showEmpty();
                                        } else {
                                            statusView.showContent();
                                        }
                                    }
                                } else {
                                    // A result of false shows the server's message and the error
                                    // view.
                                    toastHelper.showToast(bean.msg);
                                    statusView.showError();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CheckModelBean> response) {
                        super.onError(response);
                        if (!destroyed) {
                            // Ends the pull or load-more state on failure too, so the list can be
                            // pulled again.
                            orderRv.setPullLoadMoreCompleted();
                            statusView.showError();
                        }
                    }
                });
    }

    @Override
    public void onErrorViewClick(View v) {
        // Retries with the current lastTime, so a failed later page is requested again rather than
        // the first page.
        loadOrderList();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.data_cb:
                // Only checking opens the picker. A pick or a cancel unchecks the box so the next
                // tap fires again.
                if (isChecked) {
                    showTimePicker();
                }
                break;
        }
    }

    private void showTimePicker() {
        // The dialog is looked up by tag first, so a tap while it is already added does not show a
        // second copy.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("tag_pick_time");
        if (fragment == null) {
            fragment = TimePickerDialog.newInstance("", true, createPickerConfig());
        }

        if (!fragment.isAdded()) {
            ((TimePickerDialog) fragment).show(getChildFragmentManager(), "tag_pick_time");
        }
    }

    private PickerConfig createPickerConfig() {
        PickerConfig pickerConfig = new PickerConfig();

        pickerConfig.cyclic = true;
        // Opens on today, and today is also the latest selectable day.
        pickerConfig.mCurrentCalendar = new WheelCalendar(System.currentTimeMillis());
        pickerConfig.mMaxCalendar = new WheelCalendar(System.currentTimeMillis());
        // Earliest day is the start of the current year as AppUtils returns it, minus 365 days.
        // The trailing L makes the last multiply long: 31,536,000 times 1000 is 31,536,000,000 ms,
        // which an int cannot hold.
        pickerConfig.mMinCalendar = new WheelCalendar(AppUtils.getCurrentYearStart() - 365 * 24 * 60 * 60 * 1000L);
        pickerConfig.mType = Type.YEAR_MONTH_DAY;
        pickerConfig.mWheelTVSize = 16;
        pickerConfig.mWheelTVNormalColor = ContextCompat.getColor(getActivity(), R.color.color_818181);
        pickerConfig.mWheelTVSelectorColor = ContextCompat.getColor(getActivity(), R.color.color_FD6E01);
        pickerConfig.mYear = "年";
        pickerConfig.mMonth = "月";
        pickerConfig.mDay = "日";
        pickerConfig.mHour = "时";
        pickerConfig.mMinute = "分";

        return pickerConfig;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimePicker(TimePickEvent event) {
        if (event != null) {
            // Either way the box is unchecked; a cancel leaves the date, keyword and list unchanged.
            dataCb.setChecked(false);
            // A confirmed pick sets date and the label from the picked time, drops the keyword and
            // reloads the first page.
            if (!event.cancelled) {
                pickedTime = event.time;
                date = AppUtils.formatTimestamp(pickedTime, "yyyyMMdd");
                dataCb.setText(AppUtils.formatTimestamp(pickedTime, "yy.MM.dd"));
                keyword = null;
                onRefresh();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Re-enables loading more and clears the cursor so loadOrderList fetches the first page.
        orderRv.setPushRefreshEnable(true);
        lastTime = "";
        loadOrderList();
    }

    @Override
    public void onLoadMore() {
        // Fetches the page after lastTime; turned off after an empty page until onRefresh turns it
        // back on.
        loadOrderList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPrintClick(int position) {
        CheckModelBean.CheckModelData data = orderList.get(position);
        // The server print request is sent before the Bluetooth check, so it goes out whether or
        // not a printer is connected. A missing or disconnected socket is cleared from
        // BaseApplication and nothing is printed locally.
        printOrder(data.getOrder_id());
        BluetoothSocket socket = BaseApplication.bluetoothSocket;
        if (socket == null || !socket.isConnected()) {
            BaseApplication.bluetoothSocket = null;
            return;
        }
        // Copies the list row's fields into the order-details type that the printer path takes.
        OrderDetailsBean.OrderDetailsData orderDetailsData = new OrderDetailsBean.
                OrderDetailsData();
        orderDetailsData.order_id = data.getOrder_id();
        orderDetailsData.board_num = data.getBoard_num();
        orderDetailsData.createtime = data.getCreatetime();
        orderDetailsData.total_amount = data.getTotal_amount();
        orderDetailsData.pay_amount = data.getPay_amount();
        orderDetailsData.note_general = data.getNote_general();
        orderDetailsData.note_special = data.getNote_special();
        orderDetailsData.people_num = data.getPeople_num();
        orderDetailsData.meal_number = data.getMeal_number();
        orderDetailsData.meal_stalls = data.getMeal_stalls();
        orderDetailsData.total_number = data.getTotal_number();
        orderDetailsData.finishtime = data.getFinishtime();
        orderDetailsData.employee_name = data.getEmployee_name();
        orderDetailsData.discount = data.getDiscount();
        orderDetailsData.serial_num = data.getSerial_num();
        orderDetailsData.order_status = data.getOrder_status();
        orderDetailsData.payment = data.getPayment();
        Log.e("CheckoutModeFragment", "onClickPrintListener: " + data.getSerial_num());
        // Each goods row is mapped field by field into the order-details goods type, keeping the
        // list order.
        List<CheckModelBean.CheckModelData.GoodsData> goods_list = data.getGoods_list();
        List<OrderDetailsBean.OrderDetailsData.GoodsData> goodsList = new ArrayList<>();
        goodsList.clear();
        for (CheckModelBean.CheckModelData.GoodsData orderGoods : goods_list) {
            String goods_name = orderGoods.getGoods_name();
            String goods_number = orderGoods.getGoods_number();
            String goods_price = orderGoods.getGoods_price();
            String goods_unit_num = orderGoods.getGoods_unit_num();
            String property = orderGoods.getProperty();
            String total_price = orderGoods.getTotal_price();
            boolean is_changeable = orderGoods.isIs_changeable();
            OrderDetailsBean.OrderDetailsData.GoodsData goods = new OrderDetailsBean.
                    OrderDetailsData.GoodsData();
            goods.goods_name = goods_name;
            goods.goods_number = goods_number;
            goods.goods_unit_num = goods_unit_num;
            goods.goods_price = goods_price;
            goods.total_price = total_price;
            goods.is_changeable = is_changeable;
            goods.property = property;
            goodsList.add(goods);
        }
        orderDetailsData.goods_list = goodsList;
        // Local printing waits on the server's settings for this printer's address.
        printBluetoothTimes(orderDetailsData, socket);
    }

    private void printOrder(String orderId) {
        // Asks the server to print the order by id with action print. Success and refusal both
        // show the server's message. There is no onError override, so a failed request gets only
        // JsonCallback's default handling.
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("action", "print");
        ApiClient.getInstance().post("/cater/printorder", map, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {
                        if (!destroyed) {
                            if (response != null && response.body() != null) {
                                BaseBean bean = response.body();
                                if (bean.result) {
                                    toastHelper.showToast(bean.msg);
                                } else {
                                    toastHelper.showToast(bean.msg);
                                }
                            }
                        }
                    }
                });
    }

    private void printBluetoothTimes(OrderDetailsBean.OrderDetailsData data, BluetoothSocket socket) {
        // Looks up print settings by the socket's remote Bluetooth address. It prints only when
        // result is true, code is not 300 and status parses to 1, and times gives the copy count:
        // times "2" sends the order twice. Integer.parseInt throws on a non-numeric status or
        // times.
        Map<String, Object> map = new HashMap<>();
        map.put("mac_ip", socket.getRemoteDevice().getAddress());
        ApiClient.getInstance().post("/cater/getbluetoothprint", map, this,
                new JsonCallback<BluePrintBean>(BluePrintBean.class) {
                    @Override
                    public void onSuccess(Response<BluePrintBean> response) {
                        if (!destroyed && response != null && response.body() != null) {
                            BluePrintBean bean = response.body();
                            int code = bean.code;
                            if (bean.result && code != 300) {
                                BluePrintBean.BluePrintData bluePrintData = bean.data;
                                int status = Integer.parseInt(bluePrintData.getStatus());
                                if (status == 1) {
                                    int count = Integer.parseInt(bluePrintData.getTimes());
                                    for (int i = 0; i < count; i++) {
                                        sendToPrinter(data, socket);
                                    }
                                }
                            }
                        }
                    }
                });
    }

    private void sendToPrinter(OrderDetailsBean.OrderDetailsData data, BluetoothSocket socket) {
        try {
            // Sets EscPosHelper's output stream from this socket for each copy, then hands the
            // order to OrderPrinter. An IOException from getOutputStream is only logged, and that
            // copy is skipped.
            EscPosHelper.setOutputStream(socket.getOutputStream());
            OrderPrinter.getInstance().addOrder(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
