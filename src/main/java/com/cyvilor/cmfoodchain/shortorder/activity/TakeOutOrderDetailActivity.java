/*
 * Loads one take-out order by id, fills the page from it, and runs the order's actions against the
 * server. The id comes from readIntentExtras and is checked in initData. loadOrderDetail then
 * stores the reply in orderData, and showOrder and showStatus draw the page from it and decide
 * which buttons to show. Taps go through onClick to handlers that branch on statusOf again,
 * sometimes by way of a dialog whose listener method calls back here. Each of those paths ends in
 * operate, which refreshes the lists and reloads, so the page only changes through a fresh load.
 * The countdown task, the dialog fields, callMobile and the map coordinates are state shared
 * between a method that sets them and a later callback that reads them.
 */
package com.cyvilor.cmfoodchain.shortorder.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.event.NoticeEvent;
import com.cyvilor.cmfoodchain.home.activity.MainActivity;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.service.UploadAddressService;
import com.cyvilor.cmfoodchain.shortorder.adapter.TakeOutOrderDetailAdapter;
import com.cyvilor.cmfoodchain.shortorder.bean.RiderBean;
import com.cyvilor.cmfoodchain.shortorder.bean.TakeOutOrderDetailBean;
import com.cyvilor.cmfoodchain.shortorder.dialog.CancelOrderDialog;
import com.cyvilor.cmfoodchain.shortorder.dialog.ConfirmServedDialog;
import com.cyvilor.cmfoodchain.shortorder.dialog.SwitchNavigationDialog;
import com.cyvilor.cmfoodchain.shortorder.dialog.TransferOrderDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.MapNavigator;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Permission;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 外卖订单详情界面
 * Opened with the "order_id" extra from the take-out lists, the order search and the take-out
 * notification, which also sets "from". It loads the order, shows it, and offers the actions of
 * the order's state with the same labels and rules as the take-out list cards. After every
 * successful action the order is reloaded and a NoticeEvent refreshes the take-out lists.
 * <p>
 * It carries its own title bar: its generated binding looks up title_back_iv itself rather than
 * through BaseTitleActivity's binding.
 */
public class TakeOutOrderDetailActivity extends BaseActivity implements CommonDialog.OnDialogClickListener,
        TransferOrderDialog.TransferListener, CancelOrderDialog.CancelOrderListener,
        ConfirmServedDialog.ConfirmServedListener, SwitchNavigationDialog.SwitchNavigationListener {

    //弹窗类型：拨打电话
    private static final int DIALOG_CALL = 1;
    //商品列表收起时显示的条数
    private static final int FOLDED_GOODS_COUNT = 3;

    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    /**
     * Its label and action change with state: refuse and refund, cancel the order, reject an
     * offered transfer, or cancel one's own transfer. onRefuseClick chooses the action from the
     * status, not from the label.
     */
    @BindView(R.id.tv_refuse_order)
    TextView tvRefuseOrder;
    @BindView(R.id.tv_transfer_order)
    TextView tvTransferOrder;
    /**
     * Besides navigating, this button accepts a transfer that is being offered to this user;
     * onNavigationClick checks the same transfer flags to tell the two apart.
     */
    @BindView(R.id.tv_navigation)
    TextView tvNavigation;
    /**
     * It reads 接单, 配送接单 or 确认送达 depending on the status. onReceiveClick maps the same status to
     * the matching request.
     */
    @BindView(R.id.tv_receive_order)
    TextView tvReceiveOrder;
    /**
     * Visible only while at least one of the four action buttons is visible; showStatus works this
     * out after every load.
     */
    @BindView(R.id.ll_order_operate)
    LinearLayout llOrderOperate;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    /**
     * Shared by three texts: the countdown, the cancel reason of a refunded order, and the sender
     * and reason of an offered transfer. showStatus hides it first, so only the current state's
     * text shows.
     */
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.rl_order_status)
    RelativeLayout rlOrderStatus;
    @BindView(R.id.rl_contact_user)
    RelativeLayout rlContactUser;
    @BindView(R.id.tv_order_user)
    TextView tvOrderUser;
    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @BindView(R.id.rl_distribution_phone)
    RelativeLayout rlDistributionPhone;
    @BindView(R.id.tv_distribution_rider)
    TextView tvDistributionRider;
    @BindView(R.id.rl_distribution_rider)
    RelativeLayout rlDistributionRider;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Folds and unfolds the goods list. It is shown only when there are more than
     * FOLDED_GOODS_COUNT goods, and its label flips in showGoods.
     */
    @BindView(R.id.cb_develop)
    CheckBox cbDevelop;
    @BindView(R.id.tv_order_remarks)
    TextView tvOrderRemarks;
    @BindView(R.id.rl_order_remarks)
    RelativeLayout rlOrderRemarks;
    @BindView(R.id.tv_preferential_amount)
    TextView tvPreferentialAmount;
    @BindView(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;
    /**
     * Filled from orderId as read from the intent, not from a field of the loaded order.
     */
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_ways)
    TextView tvPayWays;
    @BindView(R.id.rl_preferential_amount)
    RelativeLayout rlPreferentialAmount;
    @BindView(R.id.tv_distribution_fee)
    TextView tvDistributionFee;
    @BindView(R.id.rl_distribution_fee)
    RelativeLayout rlDistributionFee;
    @BindView(R.id.rl_take_out_order_address)
    RelativeLayout rlTakeOutOrderAddress;
    @BindView(R.id.rl_get_code)
    RelativeLayout rlGetCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_packing_fee)
    TextView tvPackingFee;
    @BindView(R.id.rl_packing_fee)
    RelativeLayout rlPackingFee;
    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;

    /**
     * The value of the "order_id" extra. When it is empty, initData ends the screen without a
     * request. Otherwise orderParams sends it as order_id with every action.
     */
    private String orderId;
    /**
     * True when opened from the take-out notification, which starts this screen in a cleared task.
     */
    private boolean fromNotification;

    /**
     * Null until the first successful load.
     */
    private TakeOutOrderDetailBean.OrderDetailData orderData;
    /**
     * The goods the adapter shows: all of them, or the first few while folded.
     */
    private ArrayList<TakeOutOrderDetailBean.OrderDetailData.GoodsListBean> shownGoods = new ArrayList<>();
    /**
     * Holds a reference to shownGoods, so showGoods refills that same list in place and then
     * notifies; replacing the list object would leave the adapter showing the old one.
     */
    private TakeOutOrderDetailAdapter adapter;

    //待拨打的电话
    private String callMobile;
    /**
     * Each dialog field keeps the latest instance. Opening a new one dismisses the previous one
     * first, so repeated taps replace the open dialog rather than stacking another.
     */
    private TransferOrderDialog transferOrderDialog;
    private CancelOrderDialog cancelOrderDialog;        //拒单、取消外卖订单对话框
    private ConfirmServedDialog confirmServedDialog;    //确认送达对话框
    private SwitchNavigationDialog switchNavigationDialog;
    //导航目的地：顾客位置
    private double latitude, longitude;

    /**
     * Runs the countdown of the pending order or of the outgoing transfer on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Null whenever no countdown is pending; stopCountDown relies on this to know whether a
     * callback needs removing.
     */
    private Runnable countDownTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_take_out_order_detail;
    }

    /**
     * "from" is read as a boolean defaulting to false, so only an intent that sets it to true
     * counts as coming from the notification.
     */
    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
            fromNotification = intent.getBooleanExtra("from", false);
        }
    }

    /**
     * Every clickable view reports to this activity's onClick, which dispatches on the view id.
     */
    @Override
    protected void initViews() {
        titleBackIv.setOnClickListener(this);
        tvRefuseOrder.setOnClickListener(this);
        tvTransferOrder.setOnClickListener(this);
        tvNavigation.setOnClickListener(this);
        tvReceiveOrder.setOnClickListener(this);
        rlContactUser.setOnClickListener(this);
        rlDistributionPhone.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list sits in the page's ScrollView, which does the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with the empty shownGoods and fills in once showOrder runs.
        adapter = new TakeOutOrderDetailAdapter(this, shownGoods);
        recyclerView.setAdapter(adapter);
        // Toggling refills the list from the current check state. It is harmless before the order
        // loads, because showGoods treats a null orderData as no goods.
        cbDevelop.setOnCheckedChangeListener((buttonView, isChecked) -> showGoods());

        // Nothing is actionable until the order has loaded.
        llOrderOperate.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // A missing id shows a toast and closes the screen, so the later code can assume orderId
        // is set.
        if (TextUtils.isEmpty(orderId)) {
            toastHelper.show("订单不存在");
            finish();
            return;
        }
        showLoading("加载中...", false);
        // loadOrderDetail is also called when a countdown runs out and after each successful
        // action, so the page is always redrawn from server data.
        loadOrderDetail();
    }

    /**
     * 获取外卖订单详情. No other screen names the detail request; the name follows the take-out
     * list's /cater/getwaimaiorderlist and the tree's get...info requests.
     */
    private void loadOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        ApiClient.getInstance().post("/cater/getwaimaiorderinfo", params, this,
                new JsonCallback<TakeOutOrderDetailBean>(TakeOutOrderDetailBean.class) {
                    @Override
                    public void onSuccess(Response<TakeOutOrderDetailBean> response) {
                        // The destroyed check skips all view work once the activity is gone, since
                        // the reply can arrive after onDestroy.
                        if (destroyed) return;
                        dismissLoading();
                        // An empty reply only removes the loading indicator; orderData and the
                        // page keep their last state.
                        if (response == null || response.body() == null) return;
                        TakeOutOrderDetailBean bean = response.body();
                        // When result is false or data is missing, the server's msg is shown as a
                        // toast and the previous order stays on screen, so a failed reload after
                        // an action leaves the old buttons visible.
                        if (bean.result && bean.data != null) {
                            orderData = bean.data;
                            showOrder();
                        } else {
                            toastHelper.show(bean.msg);
                        }
                    }

                    @Override
                    public void onError(Response<TakeOutOrderDetailBean> response) {
                        // The base callback runs first; this screen only removes the loading
                        // indicator and does not retry.
                        super.onError(response);
                        if (destroyed) return;
                        dismissLoading();
                    }
                });
    }

    /**
     * 显示订单信息
     */
    private void showOrder() {
        // For example, serial_num "12" shows as "#12"; a null serial shows as a bare "#".
        tvSerialNumber.setText(String.format("#%s", emptyIfNull(orderData.serial_num)));

        //顾客信息
        tvOrderUser.setText(String.format("%s  %s", emptyIfNull(orderData.nick_name), emptyIfNull(orderData.user_mobile)));
        tvOrderAddress.setText(orderData.address);
        // The contact row is hidden when there is no mobile. showCallDialog checks for an empty
        // number again, in case it is reached another way.
        rlContactUser.setVisibility(TextUtils.isEmpty(orderData.user_mobile) ? View.GONE : View.VISIBLE);

        //取餐码
        if (TextUtils.isEmpty(orderData.pickup_code)) {
            rlGetCode.setVisibility(View.GONE);
        } else {
            rlGetCode.setVisibility(View.VISIBLE);
            tvGetCode.setText(orderData.pickup_code);
        }

        //配送员
        if (TextUtils.isEmpty(orderData.rider_name)) {
            rlDistributionRider.setVisibility(View.GONE);
        } else {
            rlDistributionRider.setVisibility(View.VISIBLE);
            tvDistributionRider.setText(String.format("配送员：%s", orderData.rider_name));
            // The rider's phone row is only considered when a rider name exists, and it shows only
            // when the rider also has a mobile.
            rlDistributionPhone.setVisibility(TextUtils.isEmpty(orderData.rider_mobile) ? View.GONE : View.VISIBLE);
        }

        //商品列表，多于 FOLDED_GOODS_COUNT 条时可展开收起
        int goodsCount = orderData.goods_list == null ? 0 : orderData.goods_list.size();
        // With 5 goods the fold box shows and the list starts folded to 3. With 3 or fewer goods
        // the box is hidden and every item shows.
        cbDevelop.setVisibility(goodsCount > FOLDED_GOODS_COUNT ? View.VISIBLE : View.GONE);
        showGoods();

        //费用
        showAmount(rlPackingFee, tvPackingFee, orderData.packing_charges);
        showAmount(rlDistributionFee, tvDistributionFee, orderData.distribution_fee);
        showAmount(rlPreferentialAmount, tvPreferentialAmount, orderData.discount);
        // The total row is always visible, unlike the fee rows; a null total shows as a bare "¥".
        tvOrderTotalPrice.setText(String.format("¥%s", emptyIfNull(orderData.total_amount)));

        //备注
        if (TextUtils.isEmpty(orderData.property)) {
            rlOrderRemarks.setVisibility(View.GONE);
        } else {
            rlOrderRemarks.setVisibility(View.VISIBLE);
            tvOrderRemarks.setText(orderData.property);
        }

        //订单信息：createtime 为秒
        tvOrderNumber.setText(orderId);
        String createTime = orderData.createtime;
        // A value made only of digits is taken as seconds and multiplied by 1000 for the
        // millisecond formatter, so "60" becomes 60000 ms. Any other value is shown as it came.
        if (!TextUtils.isEmpty(createTime) && TextUtils.isDigitsOnly(createTime)) {
            tvOrderTime.setText(AppUtils.formatDateTime(Long.parseLong(createTime) * 1000));
        } else {
            tvOrderTime.setText(createTime);
        }
        // The payment code is turned into a label by payWayName.
        tvPayWays.setText(payWayName(orderData.pay_type));

        // Runs last because it reads orderData and may start a countdown, which should begin only
        // after the rest of the page is filled.
        showStatus();
    }

    /**
     * Status and actions, with the rules of the take-out list cards: 0 退款, 1 已送达, 2 待接单,
     * 3 待分配, 4 正在配送 (or a transfer under way). Each button shows only with the permission
     * flag the server sends for it.
     */
    private void showStatus() {
        // Any running countdown is stopped and every action is hidden first. That way a reload
        // never leaves two countdowns ticking, and each case below only turns on its own controls.
        stopCountDown();
        tvCountDown.setVisibility(View.GONE);
        tvRefuseOrder.setVisibility(View.GONE);
        tvTransferOrder.setVisibility(View.GONE);
        tvNavigation.setVisibility(View.GONE);
        tvReceiveOrder.setVisibility(View.GONE);

        // A missing or non-numeric status gives -1, which lands in default: the status text is
        // blank and no actions show.
        switch (statusOf(orderData)) {
            case 0: // 退款
                // refund_status true means the refund is complete. A cancel reason, when present,
                // is shown in the countdown line.
                tvOrderStatus.setText(orderData.refund_status ? "已退款" : "退款中");
                if (!TextUtils.isEmpty(orderData.cancel_reason)) {
                    tvCountDown.setVisibility(View.VISIBLE);
                    tvCountDown.setText(String.format("取消原因：%s", orderData.cancel_reason));
                }
                break;
            case 1: // 已送达
                tvOrderStatus.setText("已送达");
                break;
            case 2: // 待接单
                tvOrderStatus.setText("待接单");
                // left_time is in seconds; when it reaches zero the order is reloaded to show what
                // the server decided.
                startCountDown(orderData.left_time, "%ds 后自动取消订单");
                tvReceiveOrder.setText("接单");
                tvReceiveOrder.setVisibility(orderData.manage_waimai ? View.VISIBLE : View.GONE);
                tvRefuseOrder.setText("拒单退款");
                tvRefuseOrder.setVisibility(orderData.can_cancel_waimai ? View.VISIBLE : View.GONE);
                break;
            case 3: // 待分配
                tvOrderStatus.setText("待分配");
                tvReceiveOrder.setText("配送接单");
                tvReceiveOrder.setVisibility(orderData.service_waimai ? View.VISIBLE : View.GONE);
                tvRefuseOrder.setText("取消订单");
                tvRefuseOrder.setVisibility(orderData.can_cancel_waimai ? View.VISIBLE : View.GONE);
                break;
            case 4: // 正在配送
                // The offer-to-me case has to be tested before the plain transfer_status case,
                // because both have transfer_status set.
                if (orderData.transfer_status && orderData.transfer_type) {
                    // 别人正在向我转单：拒绝 / 接受
                    tvOrderStatus.setText("正在申请转单");
                    tvCountDown.setVisibility(View.VISIBLE);
                    tvCountDown.setText(String.format("%s 正在申请向你转单，理由：%s",
                            emptyIfNull(orderData.transfer_name), emptyIfNull(orderData.transfer_reason)));
                    // Both reply buttons depend on service_waimai. Without it, the offer is only
                    // described and llOrderOperate stays hidden.
                    if (orderData.service_waimai) {
                        tvRefuseOrder.setText("拒绝");
                        tvRefuseOrder.setVisibility(View.VISIBLE);
                        tvNavigation.setText("接受");
                        tvNavigation.setVisibility(View.VISIBLE);
                    }
                } else if (orderData.transfer_status) {
                    // 我发起的转单，等待对方反馈
                    tvOrderStatus.setText("转单等待反馈中");
                    startCountDown(orderData.transfer_left_time, "%ds 后 若无反馈信息则自动取消转单");
                    if (orderData.service_waimai) {
                        tvRefuseOrder.setText("取消转单");
                        tvRefuseOrder.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvOrderStatus.setText("正在配送");
                    tvTransferOrder.setVisibility(orderData.can_transfer ? View.VISIBLE : View.GONE);
                    // Deliver and navigate belong to the rider of the order: the merchant when
                    // the merchant rides, otherwise the staff member the order is assigned to.
                    LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
                    // Examples: a merchant login on an order with rider_is_merchant true is the
                    // rider. A staff login with eid "7" on an order with eid "7" and
                    // rider_is_merchant false is the rider. A staff login on a merchant-ridden
                    // order is never the rider.
                    boolean isRider = loginData.merchant ? orderData.rider_is_merchant
                            : !orderData.rider_is_merchant && loginData.eid != null && loginData.eid.equals(orderData.eid);
                    if (orderData.service_waimai && isRider) {
                        tvReceiveOrder.setText("确认送达");
                        tvReceiveOrder.setVisibility(View.VISIBLE);
                        tvNavigation.setText("导航");
                        tvNavigation.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                tvOrderStatus.setText("");
                break;
        }

        // Derived from the buttons' final visibility, so the bar hides itself whenever a state, or
        // a missing permission flag, leaves no button.
        boolean hasAction = tvRefuseOrder.getVisibility() == View.VISIBLE
                || tvTransferOrder.getVisibility() == View.VISIBLE
                || tvNavigation.getVisibility() == View.VISIBLE
                || tvReceiveOrder.getVisibility() == View.VISIBLE;
        llOrderOperate.setVisibility(hasAction ? View.VISIBLE : View.GONE);
    }

    /**
     * Folded with 5 goods, it copies items 0 to 2. Unfolded, or with 3 or fewer goods, it copies
     * all of them. addAll copies the subList, so shownGoods does not stay tied to goods_list.
     */
    private void showGoods() {
        shownGoods.clear();
        ArrayList<TakeOutOrderDetailBean.OrderDetailData.GoodsListBean> goodsList = orderData == null ? null : orderData.goods_list;
        if (goodsList != null) {
            if (cbDevelop.isChecked() || goodsList.size() <= FOLDED_GOODS_COUNT) {
                shownGoods.addAll(goodsList);
            } else {
                shownGoods.addAll(goodsList.subList(0, FOLDED_GOODS_COUNT));
            }
        }
        // The label shows the next action: 收起 while unfolded, 展开全部 while folded.
        cbDevelop.setText(cbDevelop.isChecked() ? "收起" : "展开全部");
        adapter.notifyDataSetChanged();
    }

    /**
     * An empty or zero amount hides its row.
     */
    private void showAmount(RelativeLayout row, TextView amountView, String amount) {
        // "0" and "0.00" both parse to zero and hide the row. A non-numeric amount is not treated
        // as zero, so it is shown as it came, after ¥.
        if (TextUtils.isEmpty(amount) || isZero(amount)) {
            row.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.VISIBLE);
            amountView.setText(String.format("¥%s", amount));
        }
    }

    /**
     * Counts down once a second from seconds. When it runs out, the server has cancelled the order
     * or the transfer, and the order is loaded again. A count that is already out is only shown.
     */
    private void startCountDown(int seconds, String format) {
        // Negative seconds display as 0, and no task is posted for zero or less.
        tvCountDown.setVisibility(View.VISIBLE);
        tvCountDown.setText(String.format(format, Math.max(seconds, 0)));
        if (seconds <= 0) {
            return;
        }
        // With seconds 30, the line reads 30 at once and 29 one second later. After the thirtieth
        // tick it reads 0 and the order is reloaded.
        countDownTask = new Runnable() {
            // Each countdown keeps its own counter, so a restarted countdown never continues an
            // old count.
            private int left = seconds;

            @Override
            public void run() {
                left--;
                tvCountDown.setText(String.format(format, left));
                if (left <= 0) {
                    // The field is cleared before the reload, so the stopCountDown in the next
                    // showStatus has nothing left to remove.
                    countDownTask = null;
                    loadOrderDetail();
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first tick comes one second after the initial text, so that text stays for a full
        // second.
        handler.postDelayed(countDownTask, 1000);
    }

    private void stopCountDown() {
        if (countDownTask != null) {
            handler.removeCallbacks(countDownTask);
            countDownTask = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.rl_contact_user:
                // Taps before the order has loaded are ignored, because there is no number to call
                // yet.
                if (orderData != null) {
                    showCallDialog("联系顾客", orderData.user_mobile);
                }
                break;
            case R.id.rl_distribution_phone:
                if (orderData != null) {
                    showCallDialog("联系配送员", orderData.rider_mobile);
                }
                break;
            case R.id.tv_receive_order:
                onReceiveClick();
                break;
            case R.id.tv_refuse_order:
                onRefuseClick();
                break;
            case R.id.tv_navigation:
                onNavigationClick();
                break;
            case R.id.tv_transfer_order:
                // The rider list is fetched again on every tap, so the dialog reflects the
                // server's current riders.
                loadRiders();
                break;
            default:
                break;
        }
    }

    /**
     * 接单(待接单) / 配送接单(待分配) / 确认送达(正在配送)
     */
    private void onReceiveClick() {
        // The status is read again at tap time. It only changes on reload, and showStatus redraws
        // the labels at the same moment, so label and action stay in step.
        if (orderData == null) return;
        switch (statusOf(orderData)) {
            case 2:
                operate("/cater/receivewaimaiorder", orderParams(), "接单中");
                break;
            case 3:
                operate("/cater/sendwaimaiorder", orderParams(), "接单中...");
                break;
            case 4:
                // Delivery is only confirmed after the dialog's callback, onServed.
                showConfirmServedDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 拒单退款(待接单) / 取消订单(待分配) / 拒绝转单、取消转单(转单中)
     */
    private void onRefuseClick() {
        if (orderData == null) return;
        switch (statusOf(orderData)) {
            case 2:
            // Both states open the same reason dialog; onCancelOrder picks the refuse or cancel
            // request once the reason comes back.
            case 3:
                showCancelOrderDialog();
                break;
            case 4:
                // Same order of checks as in showStatus: an offer to this user first, then this
                // user's own pending transfer.
                if (orderData.transfer_status && orderData.transfer_type) {
                    dealTransferOrder(false);
                } else if (orderData.transfer_status) {
                    operate("/cater/canceltransferorder", orderParams(), "取消转单中");
                }
                break;
            default:
                break;
        }
    }

    /**
     * While a transfer is offered to this user the button accepts it; otherwise it navigates.
     */
    private void onNavigationClick() {
        if (orderData == null) return;
        if (orderData.transfer_status && orderData.transfer_type) {
            dealTransferOrder(true);
        } else {
            navigate();
        }
    }

    /**
     * Hands the customer's position to whichever installed map app the user picks, as the
     * take-out list does. The dialog reads which apps to offer from static flags on its class,
     * set just before each new instance is created.
     */
    private void navigate() {
        // Missing or unparsable coordinates show the same toast, and no dialog opens.
        if (TextUtils.isEmpty(orderData.lat) || TextUtils.isEmpty(orderData.lng)) {
            toastHelper.show("暂无顾客位置信息");
            return;
        }
        try {
            // Kept in fields because the map is opened later, from onMapSelected, once the dialog
            // reports the user's choice.
            latitude = Double.parseDouble(orderData.lat);
            longitude = Double.parseDouble(orderData.lng);
        } catch (NumberFormatException e) {
            toastHelper.show("暂无顾客位置信息");
            return;
        }
        boolean hasAMap = AppUtils.isAppInstalled(this, "com.autonavi.minimap");
        boolean hasBaiduMap = AppUtils.isAppInstalled(this, "com.baidu.BaiduMap");
        boolean hasTencentMap = AppUtils.isAppInstalled(this, "com.tencent.map");
        if (hasAMap || hasBaiduMap || hasTencentMap) {
            SwitchNavigationDialog.showBaiduMap = hasBaiduMap;
            SwitchNavigationDialog.showAMap = hasAMap;
            SwitchNavigationDialog.showTencentMap = hasTencentMap;
            // The flags are static, so any older dialog is dismissed and a new instance is built
            // to read the values just set.
            if (switchNavigationDialog != null) {
                switchNavigationDialog.dismissAllowingStateLoss();
            }
            switchNavigationDialog = new SwitchNavigationDialog();
            switchNavigationDialog.setListener(this);
            switchNavigationDialog.show(getSupportFragmentManager(), "mSwitchNavigationDialog");
        } else {
            toastHelper.show("当前没有安装导航程序");
        }
    }

    @Override
    public void onMapSelected(String type) {
        // The type string comes from the dialog; a value not listed here does nothing.
        switch (type) {
            case "a":
                //高德地图
                MapNavigator.openAmapRoute(this, "shilian", latitude, longitude, 3, "elebike");
                break;

            case "baidu":
                //百度地图
                MapNavigator.openBaiduMap(this, latitude + "," + longitude, "riding", "gcj02");
                break;

            case "tencent":
                //腾讯地图
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("qqmap://map/routeplan?type=bike&from=&fromcoord=&to=目的地&tocoord=" + latitude + "," + longitude + "&policy=0&referer=appName")));
                break;

            default:
                break;
        }
    }

    /**
     * accept true accepts the transfer offered to this user, false rejects it.
     */
    private void dealTransferOrder(boolean accept) {
        Map<String, Object> params = orderParams();
        // true accepts and false rejects, sent as accept_status with the order id.
        params.put("accept_status", accept);
        operate("/cater/dealtransferorder", params, "正在转单");
    }

    /**
     * Asks for the reason, which the server requires for refusing or cancelling an order.
     */
    private void showCancelOrderDialog() {
        if (cancelOrderDialog != null) {
            cancelOrderDialog.dismissAllowingStateLoss();
        }
        // The dialog receives the order id and reports the reason to onCancelOrder through the
        // listener set next.
        cancelOrderDialog = CancelOrderDialog.newInstance(orderId);
        cancelOrderDialog.setListener(this);
        cancelOrderDialog.show(getSupportFragmentManager(), "mCancelOrderDialog");
    }

    /**
     * 拒单退款(待接单) or 取消订单(待分配), by the order's current state.
     */
    @Override
    public void onCancelOrder(String orderId, String cancelReason) {
        // The request uses this screen's orderId through orderParams, not the id passed in. The
        // reason is URL-encoded, so a space becomes "+".
        if (orderData == null) return;
        Map<String, Object> params = orderParams();
        params.put("cancel_reason", URLEncoder.encode(cancelReason));
        // Status 2 refuses with a refund; any other status cancels, which in practice means 待分配,
        // because only states 2 and 3 open this dialog.
        if (statusOf(orderData) == 2) {
            operate("/cater/refusewaimaiorder", params, "取消订单中");
        } else {
            operate("/cater/cancelwaimaiorder", params, "取消中");
        }
    }

    private void showConfirmServedDialog() {
        if (confirmServedDialog != null) {
            confirmServedDialog.dismissAllowingStateLoss();
        }
        confirmServedDialog = ConfirmServedDialog.newInstance(orderId);
        confirmServedDialog.setListener(this);
        confirmServedDialog.show(getSupportFragmentManager(), "mConfirmServedDialog");
    }

    @Override
    public void onServed(String orderId) {
        // Sends the confirmation with this screen's orderId; the dialog's id argument is not used.
        operate("/cater/confirmwaimaiarrived", orderParams(), "状态更改中");
    }

    /**
     * Riders to transfer to; an empty list shows a message instead of the dialog.
     */
    private void loadRiders() {
        // The rider list request has no parameters.
        ApiClient.getInstance().post("/cater/getriderlist", null, this, new JsonCallback<RiderBean>(RiderBean.class) {
            @Override
            public void onSuccess(Response<RiderBean> response) {
                if (destroyed) return;
                if (response == null || response.body() == null) return;
                RiderBean body = response.body();
                if (body.result) {
                    ArrayList<RiderBean.RiderData> riders = body.data;
                    // A null or empty list shows a toast instead of an empty dialog.
                    if (riders != null && riders.size() > 0) {
                        showTransferOrderDialog(riders);
                    } else {
                        toastHelper.show("当前没有可转单的骑手了");
                    }
                } else {
                    toastHelper.show(body.msg);
                }
            }
        });
    }

    private void showTransferOrderDialog(ArrayList<RiderBean.RiderData> riders) {
        if (transferOrderDialog != null) {
            transferOrderDialog.dismissAllowingStateLoss();
        }
        transferOrderDialog = TransferOrderDialog.newInstance(orderId, riders);
        transferOrderDialog.setTransferListener(this);
        transferOrderDialog.show(getSupportFragmentManager(), "mTransferOrderDialog");
    }

    @Override
    public void onTransfer(String orderId, String riderId, String reason, boolean riderIsMerchant) {
        // The chosen rider's id, the encoded reason and whether that rider is the merchant all
        // travel with the order id.
        Map<String, Object> params = orderParams();
        params.put("transfer_eid", riderId);
        params.put("transfer_reason", URLEncoder.encode(reason));
        params.put("transfer_is_merchant", riderIsMerchant);
        operate("/cater/transferwaimaiorder", params, "正在转单");
    }

    /**
     * Sends one order action. On success the take-out lists are told to refresh and this order is
     * loaded again; on failure the server's message is shown.
     */
    private void operate(String url, Map<String, Object> params, String loadingText) {
        // Shown before the request and dismissed in both callbacks, so a failure never leaves the
        // indicator stuck.
        showLoading(loadingText, false);
        ApiClient.getInstance().post(url, params, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed) return;
                dismissLoading();
                if (response == null || response.body() == null) return;
                BaseBean body = response.body();
                if (body.result) {
                    // The take-out lists are told to refresh before this page reloads, so both
                    // reflect the change.
                    EventBus.getDefault().post(new NoticeEvent());
                    loadOrderDetail();
                    // Starting a delivery also sends the rider's position, as the take-out list does.
                    if ("/cater/sendwaimaiorder".equals(url)) requestPermission(103, Permission.LOCATION);
                } else {
                    toastHelper.show(body.msg);
                }
            }

            @Override
            public void onError(Response<BaseBean> response) {
                super.onError(response);
                if (destroyed) return;
                dismissLoading();
            }
        });
    }

    /**
     * Returns a new map on each call, so callers can add their own keys without touching other
     * requests.
     */
    private Map<String, Object> orderParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        return params;
    }

    private void showCallDialog(String title, String mobile) {
        if (TextUtils.isEmpty(mobile)) return;
        // The number is kept for onPositiveClick, because the dialog reports only its type, not
        // the number it shows.
        callMobile = mobile;
        new CommonDialog.Builder(this)
                .titleTextSize(14)
                .messageTextSize(18)
                .title(title)
                .message(mobile)
                .negativeBtnString("取消")
                .positiveBtnString("拨打")
                .titleColor(R.color.color_919191)
                .messageColor(R.color.color_333333)
                .extraType(DIALOG_CALL)
                .show();
    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int extraType) {
        // extraType tells this dialog apart from any other CommonDialog reporting here; only
        // DIALOG_CALL dials.
        if (extraType == DIALOG_CALL) {
            if (!TextUtils.isEmpty(callMobile)) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + callMobile));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onNegativeClick(DialogFragment dialog, int extraType) {
        // Cancelling clears the kept number, so a later confirm cannot dial an old one.
        callMobile = null;
    }

    @Override
    public void finish() {
        // The notification starts this screen in a cleared task; the main screen is put back so
        // leaving the order does not leave the app.
        if (fromNotification && isTaskRoot()) {
            // Only when this is the last activity of its task; otherwise the previous screen is
            // still underneath.
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }

    @Override
    protected void onPermissionGranted(int requestCode, List<String> perms) {
        // 103 is the code that operate requests after a successful 配送接单.
        if (requestCode == 103) {
            // Sends the rider's position at once, then while the delivery lasts.
            startService(new Intent(this, UploadAddressService.class));
        }
    }

    @Override
    protected void onDestroy() {
        // The countdown reference is dropped first. removeCallbacksAndMessages(null) then clears
        // anything else still posted to the handler, so no tick or reload runs after destruction.
        stopCountDown();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * status as a number, -1 when it is missing or not a number.
     */
    private static int statusOf(TakeOutOrderDetailBean.OrderDetailData data) {
        String status = data.status;
        // "3" gives 3. null, "", "abc" and "-1" all give -1, because the minus sign is not a
        // digit.
        return !TextUtils.isEmpty(status) && TextUtils.isDigitsOnly(status) ? Integer.parseInt(status) : -1;
    }

    //支付方式 1微信支付，2支付宝支付，3现金支付
    private static String payWayName(String payType) {
        // null gives an empty label; an unknown code such as "4" is shown as it came.
        if (payType == null) return "";
        switch (payType) {
            case "1":
                return "微信支付";
            case "2":
                return "支付宝支付";
            case "3":
                return "现金支付";
            default:
                return payType;
        }
    }

    private static boolean isZero(String amount) {
        try {
            // "0.00" gives true; "1.5" and "abc" give false, the latter through the caught
            // exception.
            return Double.parseDouble(amount) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String emptyIfNull(String text) {
        // Keeps String.format and setText from showing "null" for missing fields.
        return text == null ? "" : text;
    }
}
