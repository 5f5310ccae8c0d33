/*
 * Shows one order fetched by id and lets staff act on it: serve or return dishes, change the desk
 * or party size, print, and take payment. Each server reply leads back to loadOrderDetails, whose
 * result goes through refreshOrderView; that method redraws the screen and rebuilds the serve and
 * return lists the dialogs use. Each dialog reports back through a listener method on this
 * activity, which then sends the matching /cater request. The order model in orderDetails is
 * shared by every handler and is null until the first load succeeds. Permissions worked out once
 * in initData decide whether checkout and dish returns are allowed.
 */
package com.cyvilor.cmfoodchain.order.activity;

import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseActivity;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.home.bean.OrderOperateBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.order.adapter.OrderDetailsAdapter;
import com.cyvilor.cmfoodchain.order.bean.FixDeskNumBean;
import com.cyvilor.cmfoodchain.order.bean.OrderDetailsBean;
import com.cyvilor.cmfoodchain.order.dialog.LookSpecDialog;
import com.cyvilor.cmfoodchain.printer.EscPosHelper;
import com.cyvilor.cmfoodchain.printer.OrderPrinter;
import com.cyvilor.cmfoodchain.store.activity.ReceiveMoneyCodeActivity;
import com.cyvilor.cmfoodchain.store.activity.ScanReceiveMoneyActivity;
import com.cyvilor.cmfoodchain.store.bean.BluePrintBean;
import com.cyvilor.cmfoodchain.store.bean.OrderStatusBean;
import com.cyvilor.cmfoodchain.store.bean.PayMoneyBean;
import com.cyvilor.cmfoodchain.store.dialog.CashPayDialog;
import com.cyvilor.cmfoodchain.store.dialog.OrderOperateDialog;
import com.cyvilor.cmfoodchain.store.dialog.PayDialog;
import com.cyvilor.cmfoodchain.store.dialog.UpdateTableNumDialog;
import com.cyvilor.cmfoodchain.store.dialog.UseDishNumDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.Logger;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.Permission;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the listener for every dialog it opens, so each dialog's confirm or cancel
 * arrives back here as one of the interface methods below.
 */
public class OrderDetailsActivity extends BaseActivity implements OrderDetailsAdapter.OnEditPriceListener,
        CashPayDialog.PayActionListener,
        OrderOperateDialog.OnOrderOperateListener,
        PayDialog.OnPayListener,
        UpdateTableNumDialog.OnUpdateTableNumListener,
        UseDishNumDialog.OnUseDishNumListener {

    /**
     * Each view field below is injected by ButterKnife from the id in its annotation, all from
     * R.layout.activity_order_details.
     */
    @BindView(R.id.title_back_iv)
    ImageView titleBackIv;
    @BindView(R.id.tv_sn)
    TextView tvSn;
    @BindView(R.id.tv_commit_order)
    TextView tvCommitOrder;
    @BindView(R.id.tv_return_dish)
    TextView tvReturnDish;
    @BindView(R.id.tv_print_order)
    TextView tvPrintOrder;
    @BindView(R.id.tv_pay_order)
    TextView tvPayOrder;
    @BindView(R.id.tv_order_desk)
    TextView tvOrderDesk;
    @BindView(R.id.iv_modify_desk)
    ImageView ivModifyDesk;
    @BindView(R.id.tv_fix_people)
    TextView tvFixPeople;
    @BindView(R.id.ll_fix_people)
    LinearLayout llFixPeople;
    @BindView(R.id.tv_look_spec)
    TextView tvLookSpec;
    @BindView(R.id.tv_add_dish)
    TextView tvAddDish;
    @BindView(R.id.rv_order_detail)
    RecyclerView rvOrderDetail;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_paid_money_hint)
    TextView tvPaidMoneyHint;
    @BindView(R.id.tv_paid_money)
    TextView tvPaidMoney;
    @BindView(R.id.tv_payable_money)
    TextView tvPayableMoney;
    @BindView(R.id.tv_discounts)
    TextView tvDiscounts;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_checkout_person)
    TextView tvCheckoutPerson;
    @BindView(R.id.ll_checkout_person)
    LinearLayout llCheckoutPerson;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.ll_pay_ways)
    LinearLayout llPayWays;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    private ArrayList<OrderDetailsBean.OrderDetailsData.GoodsData> returnableGoods;//退菜
    private ArrayList<OrderDetailsBean.OrderDetailsData.GoodsData> commitableGoods;//上菜
    /**
     * Rebuilt from scratch in onConfirm for each submission, holding one id and count pair per
     * selected dish; Gson turns it into the goods_list parameter.
     */
    private ArrayList<OrderStatusBean> orderStatusList;//上菜/退菜请求携带的dishes对象
    private UseDishNumDialog useDishNumDialog;//用餐人数
    private UpdateTableNumDialog updateTableNumDialog;//修改台位
    private OrderDetailsAdapter orderDetailsAdapter;
    /**
     * The one list instance given to OrderDetailsAdapter and to LookSpecDialog; refreshOrderView
     * refills it in place and never swaps in a new list.
     */
    private ArrayList<OrderDetailsBean.OrderDetailsData.GoodsData> goodsList;
    private PayDialog payDialog;
    private CashPayDialog cashPayDialog;
    private LookSpecDialog lookSpecDialog;
    private OrderOperateDialog orderOperateDialog;
    /**
     * Last order data the server returned. It is null until the first successful load, and
     * fixDeskNum edits its board fields directly after a desk change.
     */
    private OrderDetailsBean.OrderDetailsData orderDetails;

    /**
     * Read from the "model" extra; when true, the return, serve, add and print actions are hidden
     * and only viewing plus payment remain.
     */
    private boolean isViewMode;

    private String orderId;
    /**
     * Amount handed over by PayDialog. onPaymentCode stores it before asking for the camera, and
     * onPermissionsGranted reads it after the grant.
     */
    private String payAmount;
    /**
     * Both flags are set once in initData from the logged-in user; merchants get both, other users
     * only through matching auth entries.
     */
    private boolean canPayOrder;
    private boolean canReturnDish;

    /**
     * The three lists are created at construction, so onClick and onDialogDismissed can read their
     * sizes before any order has loaded; empty lists just produce the "nothing left" toast.
     */
    public OrderDetailsActivity() {
        returnableGoods = new ArrayList<>();
        commitableGoods = new ArrayList<>();
        orderStatusList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        // Layout whose ids the @BindView fields above refer to.
        return R.layout.activity_order_details;
    }

    @Override
    protected void initData() {
        // A missing intent leaves orderId null, and then loadOrderDetails sends no request at all.
        Intent intent = getIntent();
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
            isViewMode = intent.getBooleanExtra("model", false);
        }
        LoginBean.LoginData user = BaseApplication.getInstance().getLoginData();
        // Merchants get both rights with no auth list checked. A non-merchant with a null or empty
        // auth list matches neither branch, so both flags keep their default false and the two
        // buttons keep their layout look.
        if (user.merchant) {
            canReturnDish = true;
            canPayOrder = true;
            tvPayOrder.setTextColor(getResources().getColor(R.color.colorWhite));
            tvPayOrder.setBackgroundResource(R.drawable.shape_order_detail_background);

            //退菜
            Drawable drawable = getResources().getDrawable(R.drawable.icon_remove);
            // setCompoundDrawables draws a drawable using its own bounds, so the bounds must be
            // set first or the icon is drawn with zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvReturnDish.setCompoundDrawables(drawable, null, null, null);
            tvReturnDish.setTextColor(getResources().getColor(R.color.color_999999));

        } else if (user.auth != null && user.auth.size() > 0) {
            List<LoginBean.LoginData.AuthData> auths = user.auth;

            //结账
            canPayOrder = false;
            // Checkout is granted only when an auth entry has id 26; the loop stops at the first
            // match.
            for (int i = 0; i < auths.size(); i++) {
                if (auths.get(i).id == 26) {
                    canPayOrder = true;
                    break;
                }
            }
            if (canPayOrder) {
                tvPayOrder.setTextColor(getResources().getColor(R.color.colorWhite));
                tvPayOrder.setBackgroundResource(R.drawable.shape_order_detail_background);
            } else {
                tvPayOrder.setTextColor(getResources().getColor(R.color.color_cccccc));
                tvPayOrder.setBackgroundResource(R.drawable.shape_order_detail_background_not_auth);
            }

            //退菜
            canReturnDish = false;
            // Returning dishes is granted only by an auth entry with id 28, scanned the same way
            // as the checkout check.
            for (int i = 0; i < auths.size(); i++) {
                if (auths.get(i).id == 28) {
                    canReturnDish = true;
                    break;
                }
            }
            if (canReturnDish) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon_remove);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvReturnDish.setCompoundDrawables(drawable, null, null, null);
                tvReturnDish.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_remove_disable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvReturnDish.setCompoundDrawables(drawable, null, null, null);
                tvReturnDish.setTextColor(getResources().getColor(R.color.color_DDDDDD));
            }
        }

        // View mode hides only these four actions; the pay button, desk edit icon and party size
        // field are still shown and handled.
        if (isViewMode) {
            tvReturnDish.setVisibility(View.GONE);
            tvCommitOrder.setVisibility(View.GONE);
            tvAddDish.setVisibility(View.GONE);
            tvPrintOrder.setVisibility(View.GONE);
        } else {
            tvReturnDish.setVisibility(View.VISIBLE);
            tvCommitOrder.setVisibility(View.VISIBLE);
            tvAddDish.setVisibility(View.VISIBLE);
            tvPrintOrder.setVisibility(View.VISIBLE);
        }
        bindClickListeners();
        initRecyclerView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order is reloaded every time the screen comes back to the front, so changes made in
        // a pricing or payment screen started from here appear on return.
        loadOrderDetails(true);
    }

    /**
     * View的点击事件
     */
    private void bindClickListeners() {
        // All clicks route through onClick below, which switches on the view id.
        titleBackIv.setOnClickListener(this);//标题返回按钮
        tvReturnDish.setOnClickListener(this);//退菜
        tvCommitOrder.setOnClickListener(this);//上菜
        tvPrintOrder.setOnClickListener(this);//打印
        tvPayOrder.setOnClickListener(this);//结账/客人离开
        ivModifyDesk.setOnClickListener(this);//修改台位
        tvLookSpec.setOnClickListener(this);//查看规格
        tvFixPeople.setOnClickListener(this);//用餐人数
        tvAddDish.setOnClickListener(this);//加菜
    }

    private void initRecyclerView() {
        // The adapter is built once around goodsList, and later loads only change that list's
        // contents.
        rvOrderDetail.setLayoutManager(new LinearLayoutManager(this));
        goodsList = new ArrayList<>();
        orderDetailsAdapter = new OrderDetailsAdapter(this, goodsList);
        orderDetailsAdapter.setOnEditPriceListener(this);
        rvOrderDetail.setAdapter(orderDetailsAdapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_modify_desk:
                // A missing order and an order with status "2" both get the same refusal toast.
                if (orderDetails != null && !"2".equals(orderDetails.order_status)) {
                    showUpdateTableNumDialog(orderDetails.board_num);
                } else {
                    toastUtil.show("已完成的订单不允许修改");
                }
                break;
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.tv_add_dish:
                if (orderDetails != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, GuestsOrderActivity.class);
                    intent.putExtra("desk_info_name", orderDetails.board_num);
                    intent.putExtra("desk_info_id", orderDetails.board_id);
                    intent.putExtra("add_dish", true);
                    startActivity(intent);
                    // This screen closes after opening the add-dish screen, so it is not shown
                    // again when that screen returns.
                    finish();
                }
                break;
            case R.id.tv_commit_order:
                if (commitableGoods.size() > 0) {
                    // The button stays disabled while the dish dialog is open; onDialogDismissed
                    // or the submitGoodsStatus callbacks enable it again, which blocks a second
                    // dialog from a double tap.
                    tvCommitOrder.setEnabled(false);
                    showOrderOperateDialog("选择上菜", commitableGoods, 1);//弹起选择上菜菜品的dialog
                } else {
                    toastUtil.show("没有可操作的菜了");
                }
                break;
            case R.id.tv_fix_people:
                String people = tvFixPeople.getText().toString();
                if (!TextUtils.isEmpty(people)) {
                    // The current count is read back from the label refreshOrderView filled, so an
                    // empty label opens no dialog.
                    showUseDishNumDialog(Integer.parseInt(people));
                }
                break;
            case R.id.tv_look_spec:
                showLookSpecDialog();//弹出查看规格的dialog
                break;
            case R.id.tv_pay_order:
                // The button's label, set by refreshOrderView from the order status, picks the
                // action: the guest-leaving label sends status 2 without checking permission,
                // while any other label requires checkout permission first.
                if ("客人离开".equals(tvPayOrder.getText().toString())) {
                    setOrderStatus(orderDetails.order_id, 2);
                } else {
                    if (canPayOrder) {
                        requestPayMoney();
                    } else {
                        toastUtil.show("您没有此操作权限,请联系管理员");
                    }
                }
                break;
            case R.id.tv_print_order:
                if (orderDetails != null) {
                    // The server print request is always sent; the Bluetooth print runs too only
                    // when the shared socket is connected, and a stale unconnected socket is
                    // cleared from BaseApplication.
                    printOrder(orderDetails.order_id);
                    BluetoothSocket bluetoothSocket = BaseApplication.bluetoothSocket;
                    if (bluetoothSocket != null && bluetoothSocket.isConnected()) {
                        printBluetooth(orderDetails, bluetoothSocket);
                    } else {
                        BaseApplication.bluetoothSocket = null;
                    }
                }
                break;
            case R.id.tv_return_dish:
                // Permission is checked before the list, so a user without the right sees the
                // permission toast even when nothing could be returned.
                if (canReturnDish) {
                    if (returnableGoods.size() > 0) {
                        tvReturnDish.setEnabled(false);
                        showOrderOperateDialog("选择退菜", returnableGoods, 2);//弹起选择退菜菜品的dialog
                    } else {
                        toastUtil.show("没有可操作的菜了");
                    }
                } else {
                    toastUtil.show("您没有此操作权限,请联系管理员");
                }
                break;
        }
    }

    /**
     * 设置订单信息
     */
    private void refreshOrderView() {
        // Fills the header, amounts, status-dependent footer and dish lists from orderDetails,
        // which must be non-null here; loadOrderDetails calls this only after checking that.
        tvOrderDesk.setText(String.format("订单桌号:%s", orderDetails.board_num));
        tvSn.setText(String.format("#%s", orderDetails.serial_num));
        tvOrderNumber.setText(orderDetails.order_id);
        String createTime = orderDetails.createtime;
        if (!TextUtils.isEmpty(createTime)) {
            // createtime holds seconds and the formatter takes milliseconds, so for example
            // "1500000000" becomes 1500000000000 before formatting.
            tvOrderTime.setText(AppUtils.formatTimestamp(
                    Long.valueOf(createTime) * 1000, "yyyy-MM-dd  HH:mm:ss"));
        }

        int orderStatus = Integer.parseInt(orderDetails.order_status);
        String generalNote = orderDetails.note_general;
        String specialNote = orderDetails.note_special;
        if (TextUtils.isEmpty(generalNote) && TextUtils.isEmpty(specialNote)) {
            llRemark.setVisibility(View.GONE);
        } else {
            llRemark.setVisibility(View.VISIBLE);
            // General and special notes are joined with no separator and a null part counts as
            // empty, so "no ice" plus null shows "no ice".
            tvRemark.setText((generalNote == null ? "" : generalNote) + (specialNote == null ? "" : specialNote));
        }
        String status = orderDetails.order_status;
        // Statuses "2" and "6" show the amount actually paid; every other status shows pay_amount
        // as still due.
        if ("2".equals(status) || "6".equals(status)) {
            //已完成和买单左侧显示实付
            tvPaidMoneyHint.setText("实付");
            tvPaidMoney.setText(orderDetails.payment);
        } else {
            //其余状态皆为未付
            tvPaidMoneyHint.setText("待付");
            tvPaidMoney.setText(orderDetails.pay_amount);
        }
        tvPayableMoney.setText(orderDetails.total_amount);
        tvDiscounts.setText(orderDetails.discount);
        String payAmount = orderDetails.pay_amount;
        if (!TextUtils.isEmpty(payAmount)) {
            // A zero amount due counts as payable only on status 2; otherwise the label asks for
            // the real price to be confirmed and the pay button is disabled. In both cases the
            // colours still follow canPayOrder. An empty pay_amount skips this block and keeps the
            // previous label and enabled state.
            if (Double.parseDouble(payAmount) == 0) {
                if (orderStatus == 2) {
                    tvOrderMoney.setText("¥" + payAmount);
                    tvPayOrder.setEnabled(true);
                    if (canPayOrder) {
                        tvPayOrder.setTextColor(getResources().getColor(R.color.colorWhite));
                        tvPayOrder.setBackgroundResource(R.drawable.shape_order_detail_background);
                    } else {
                        tvPayOrder.setTextColor(getResources().getColor(R.color.color_cccccc));
                        tvPayOrder.setBackgroundResource(R.drawable.shape_order_detail_background_not_auth);
                    }
                } else {
                    tvOrderMoney.setText("请确认实价");
                    tvPayOrder.setEnabled(false);
                    if (canPayOrder) {
                        tvPayOrder.setTextColor(getResources().getColor(R.color.colorWhite));
                        tvPayOrder.setBackgroundResource(R.drawable.shape_order_detail_background);
                    } else {
                        tvPayOrder.setTextColor(getResources().getColor(R.color.color_cccccc));
                        tvPayOrder.setBackgroundResource(R.drawable.shape_order_detail_background_not_auth);
                    }
                }
            } else {
                tvOrderMoney.setText("¥" + payAmount);
                tvPayOrder.setEnabled(true);
                if (canPayOrder) {
                    tvPayOrder.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvPayOrder.setBackgroundResource(R.drawable.shape_order_detail_background);
                } else {
                    tvPayOrder.setTextColor(getResources().getColor(R.color.color_cccccc));
                    tvPayOrder.setBackgroundResource(R.drawable.shape_order_detail_background_not_auth);
                }
            }
        }
        // Status 2 hides the action bar and desk edit and shows who checked out and how. Statuses
        // 1, 3, 4 and unlisted ones show the bar with the checkout label. Status 6 shows the bar
        // with the guest-leaving label along with the checkout details.
        switch (orderStatus) {
            case 2:
                String accountName = orderDetails.account_name;
                tvCheckoutPerson.setText(accountName);
                // Only pay types 1 to 3 have labels; any other value leaves tvPayWay with whatever
                // text it already had.
                int payType = Integer.parseInt(orderDetails.pay_type);
                switch (payType) {
                    case 1:
                        tvPayWay.setText("微信支付");
                        break;
                    case 2:
                        tvPayWay.setText("支付宝支付");
                        break;
                    case 3:
                        tvPayWay.setText("现金支付");
                        break;
                }
                // The desk edit icon is hidden only here; the other branches never make it visible
                // again.
                llBottom.setVisibility(View.GONE);
                llCheckoutPerson.setVisibility(View.VISIBLE);
                llPayWays.setVisibility(View.VISIBLE);
                ivModifyDesk.setVisibility(View.GONE);
                break;
            case 1:
            case 3:
            case 4:
                llBottom.setVisibility(View.VISIBLE);
                tvPayOrder.setText("结账");
                llCheckoutPerson.setVisibility(View.GONE);
                llPayWays.setVisibility(View.GONE);
                break;
            case 6:
                llBottom.setVisibility(View.VISIBLE);
                tvPayOrder.setText("客人离开");
                llCheckoutPerson.setVisibility(View.VISIBLE);
                llPayWays.setVisibility(View.VISIBLE);
                String checkoutPerson = orderDetails.account_name;
                tvCheckoutPerson.setText(checkoutPerson);
                int myPayType = Integer.parseInt(orderDetails.pay_type);
                switch (myPayType) {
                    case 1:
                        tvPayWay.setText("微信支付");
                        break;
                    case 2:
                        tvPayWay.setText("支付宝支付");
                        break;
                    case 3:
                        tvPayWay.setText("现金支付");
                        break;
                }
                break;
            default:
                llBottom.setVisibility(View.VISIBLE);
                tvPayOrder.setText("结账");
                llCheckoutPerson.setVisibility(View.GONE);
                llPayWays.setVisibility(View.GONE);
                break;
        }

        boolean is_people = orderDetails.is_people;
        // The party size row is shown only when the order tracks people; tvFixPeople's text is
        // what onClick later parses.
        if (is_people) {
            llFixPeople.setVisibility(View.VISIBLE);
            tvFixPeople.setText(orderDetails.people_num);
        } else {
            llFixPeople.setVisibility(View.GONE);
        }

        // The list is refilled in place, not replaced, so the adapter keeps working with the same
        // instance and is told to redraw afterwards.
        goodsList.clear();
        goodsList.addAll(orderDetails.goods_list);
        orderDetailsAdapter.notifyDataSetChanged();

        returnableGoods.clear();
        commitableGoods.clear();
        //区分可上菜/退菜的菜品
        for (int i = 0; i < goodsList.size(); i++) {
            OrderDetailsBean.OrderDetailsData.GoodsData goodsData = goodsList.get(i);
            if ("0".equals(goodsData.status) && !"0".equals(goodsData.goods_id)) {
                // The dialogs get goodsData.clone() entries rather than the adapter's own items,
                // and the selection flags the dialog sets are on these entries.
                commitableGoods.add(goodsData.clone());
            }
            if (!"2".equals(goodsData.status) && "0".equals(goodsData.has_paid)
                    && !"0".equals(goodsData.goods_id)) {
                returnableGoods.add(goodsData.clone());
            }
        }
    }

    /**
     * 获取订单详情,并刷新页面
     */
    private void loadOrderDetails(boolean isRefreshPage) {
        // With no order id no request is sent, and the screen keeps whatever it showed before.
        if (!TextUtils.isEmpty(orderId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("order_id", orderId);
            ApiClient.getInstance().post("/cater/getorderinfobyid", params, this,
                    new JsonCallback<OrderDetailsBean>(OrderDetailsBean.class) {
                        @Override
                        public void onSuccess(Response<OrderDetailsBean> response) {

                            // The callback may arrive after the activity is destroyed; returning
                            // first keeps it from touching views or dialogs.
                            if (destroyed) return;

                            dismissLoading();

                            if (response != null && response.body() != null) {
                                OrderDetailsBean orderDetailsBean = response.body();
                                if (orderDetailsBean.result) {
                                    // orderDetails is replaced even when data is null; the view is
                                    // redrawn only for non-null data, so a null reply leaves the
                                    // old content on screen while later handlers see null.
                                    orderDetails = orderDetailsBean.data;
                                    if (orderDetails != null) {
                                        if (isRefreshPage) {
                                            refreshOrderView();
                                        }
                                    }
                                } else {
                                    // A reply with result false shows the server message and keeps
                                    // the previous orderDetails.
                                    toastUtil.show(orderDetailsBean.msg);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<OrderDetailsBean> response) {
                            super.onError(response);
                            if (destroyed) return;

                            dismissLoading();
                        }
                    });
        }
    }

    /**
     * 获取支付金额
     */
    private void requestPayMoney() {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // The amount is fetched fresh from the server at checkout time rather than taken from the
        // loaded order.
        ApiClient.getInstance().post("/cater/getorderprice",
                params, this, new JsonCallback<PayMoneyBean>(PayMoneyBean.class) {
                    @Override
                    public void onSuccess(Response<PayMoneyBean> response) {
                        if (response != null && response.body() != null) {
                            PayMoneyBean payMoneyBean = response.body();
                            if (payMoneyBean.result) {
                                PayMoneyBean.PayMoneyData data = payMoneyBean.data;
                                if (data != null) {
                                    String amount = data.getTotal_amount();
                                    // Only the exact string "0.00" counts as nothing to pay; that
                                    // case reloads the order and opens no payment dialog.
                                    if ("0.00".equals(amount)) {
                                        loadOrderDetails(true);
                                    } else {
                                        if (orderDetails != null)
                                            showPayDialog(amount, orderDetails.employee_name, orderDetails.board_num);
                                    }
                                }
                            } else {
                                // Only a failure with code 408 shows its message; other failures
                                // are silent.
                                if (payMoneyBean.code == 408) {
                                    toastUtil.show(payMoneyBean.msg);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 调用/cater/setorderstatus 设置订单状态
     * status  2客人离开 6现金结账
     */
    private void setOrderStatus(String orderId, int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("status", status);
        // Status 6 is the cash checkout from CashPayDialog. It sends the order's amount due
        // (pay_amount) and pay_type 3, which refreshOrderView shows as cash.
        if (status == 6) {
            params.put("payment", orderDetails.pay_amount);
            params.put("pay_type", 3);
        }

        // Used for both the guest-leaving action and the cash checkout.
        ApiClient.getInstance().post("/cater/setorderstatus", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {


                        if (destroyed) return;


                        if (response != null && response.body() != null) {
                            BaseBean baseBean = response.body();
                            // The message is only logged and the order is reloaded whatever the
                            // result, so the screen shows the status the server actually holds.
                            Logger.print(baseBean.msg);
                            loadOrderDetails(true);
                        }
                    }
                });
    }

    @Override
    protected void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            // Request code 100 is the one onPaymentCode passes with the camera permission, so this
            // opens the scanning screen with the amount stored there.
            case 100:
                ScanReceiveMoneyActivity.start(this,
                        Double.parseDouble(payAmount), orderDetails.order_id);
                break;
            default:
                break;
        }
    }

    /**
     * 设置桌号
     */
    private void fixDeskNum(String boardNum) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        // Uses the same endpoint as submitGoodsStatus and tells the two apart by the action value,
        // "board" here and "status" there.
        params.put("action", "board");
        params.put("board_num", boardNum);

        ApiClient.getInstance().post("/cater/setordergoods", params, this,
                new JsonCallback<FixDeskNumBean>(FixDeskNumBean.class) {
                    @Override
                    public void onSuccess(Response<FixDeskNumBean> response) {
                        if (response != null && response.body() != null) {
                            FixDeskNumBean deskNumBean = response.body();

                            toastUtil.show(deskNumBean.msg);

                            // On success the desk label and the cached board name and id are
                            // updated locally with no reload, so add-dish and the next desk dialog
                            // use the new desk. On failure the dialog stays open.
                            if (deskNumBean.result) {
                                FixDeskNumBean.FixDeskNumData data = deskNumBean.data;
                                if (data != null) {
                                    tvOrderDesk.setText(String.format("订单桌号：%s", data.board_num));
                                    orderDetails.board_num = data.board_num;
                                    orderDetails.board_id = data.board_id;
                                }
                                dismissUpdateTableNumDialog();
                            } else {
                                toastUtil.show(deskNumBean.msg);
                            }
                        }
                    }
                });
    }

    /**
     * 显示付款方式 Dialog
     *
     * @param money
     */
    private void showPayDialog(String money, String user, String deskNum) {
        // A new dialog is built on every call, so isAdded is normally false and it gets shown; the
        // else branch runs only if that instance is already attached.
        payDialog = PayDialog.newInstance(money, user, deskNum);
        payDialog.setOnPayListener(this);
        if (!payDialog.isAdded()) {
            payDialog.show(getSupportFragmentManager(), "pay");
        } else {
            payDialog.dismissAllowingStateLoss();
        }
    }

    private void dismissPayDialog() {
        if (payDialog != null) {
            payDialog.dismissAllowingStateLoss();
        }
    }

    //扫一扫付款
    @Override
    public void onPaymentCode(String myPayAmount) {
        // The amount must be stored before the permission request, because the grant callback
        // reads it from this field.
        this.payAmount = myPayAmount;
        requestPermission(100, Permission.CAMERA);
        dismissPayDialog();
    }

    //扫二维码付款
    @Override
    public void onReceiptCode(String myPayAmount) {
        dismissPayDialog();
        this.payAmount = myPayAmount;
        // The amount string from the dialog is parsed to a double for the receive-code screen,
        // which gets this activity's orderId.
        ReceiveMoneyCodeActivity.start(this, orderId, Double.parseDouble(payAmount));
    }

    //收现金
    @Override
    public void onCash(String amount, String user, String deskNum) {
        // The pay dialog is closed before the cash dialog opens, so the two never show together;
        // amount, user and desk pass through unchanged.
        dismissPayDialog();
        showCashPayDialog(amount, user, deskNum);
    }

    private void showCashPayDialog(String money, String user, String deskNum) {
        cashPayDialog = CashPayDialog.newInstance(money, user, deskNum);
        cashPayDialog.setListener(this);
        if (!cashPayDialog.isAdded()) {
            cashPayDialog.show(getSupportFragmentManager(), "cashPayWays");
        } else {
            cashPayDialog.dismissAllowingStateLoss();
        }
    }

    private void dismissCashPayDialog() {
        if (cashPayDialog != null) {
            cashPayDialog.dismissAllowingStateLoss();
        }
    }

    //取消
    @Override
    public void onCancel() {
        dismissCashPayDialog();
    }

    //确认
    @Override
    public void onOk() {
        // Status 6 makes setOrderStatus add the amount due and pay_type 3; the reply triggers a
        // reload that shows the new status.
        setOrderStatus(orderId, 6);
        dismissCashPayDialog();
    }

    private void showUpdateTableNumDialog(String deskNumber) {
        // A new dialog is created with the current desk number whenever none is showing.
        if (updateTableNumDialog == null || !updateTableNumDialog.isAdded()) {
            updateTableNumDialog = UpdateTableNumDialog.newInstance(deskNumber);
        }
        // Reached with an attached dialog only when the one from a previous call is still showing;
        // the call then closes it instead.
        if (!updateTableNumDialog.isAdded()) {
            updateTableNumDialog.show(getSupportFragmentManager(), "");
        } else {
            updateTableNumDialog.dismissAllowingStateLoss();
        }
    }

    private void dismissUpdateTableNumDialog() {
        if (updateTableNumDialog != null) {
            updateTableNumDialog.dismissAllowingStateLoss();
        }
    }


    @Override
    public void onUpdateTableNumCancel() {
        dismissUpdateTableNumDialog();
    }

    @Override
    public void onUpdateTableNum(String tableNum) {
        // Empty input is ignored and the dialog stays open; only fixDeskNum's success path closes
        // it.
        if (!TextUtils.isEmpty(tableNum))
            fixDeskNum(tableNum);
    }

    /**
     * 显示查看规格dialog
     */
    private void showLookSpecDialog() {
        // The spec dialog is made once per activity around goodsList and reused afterwards; a
        // second tap while it is showing closes it.
        if (lookSpecDialog == null) {
            lookSpecDialog = LookSpecDialog.newInstance(goodsList);
        }
        if (!lookSpecDialog.isAdded()) {
            lookSpecDialog.show(getSupportFragmentManager(), "lookSpec");
        } else {
            lookSpecDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 显示退菜/上菜 dialog
     *
     * @param title
     * @param goodsList
     * @param operateType
     */
    private void showOrderOperateDialog(String title, ArrayList<OrderDetailsBean.OrderDetailsData.GoodsData> goodsList, int operateType) {
        // operateType is 1 for serving and 2 for returning. It comes back as operateCode in
        // onConfirm and is sent as the status value to the server.
        orderOperateDialog = OrderOperateDialog.newInstance(title, goodsList, operateType);
        if (!orderOperateDialog.isAdded()) {
            orderOperateDialog.show(getSupportFragmentManager(), "");
        } else {
            orderOperateDialog.dismissAllowingStateLoss();
        }
    }

    private void dismissOrderOperateDialog() {
        if (orderOperateDialog != null) {
            orderOperateDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * 上菜或者退菜 操作
     * 选择菜品dialog的确定回调
     *
     * @param goodsList
     * @param operateCode
     */
    @Override
    public void onConfirm(ArrayList<OrderDetailsBean.OrderDetailsData.GoodsData> goodsList, int operateCode) {
        // A null or empty list does nothing; a list with no selected entry only shows the "no dish
        // selected" toast.
        if (goodsList != null && goodsList.size() > 0) {
            boolean hasSelect = false;
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodsList.get(i).operateStatus) {
                    hasSelect = true;
                    break;
                }
            }
            if (hasSelect) {
                orderStatusList.clear();
                for (int i = 0; i < goodsList.size(); i++) {
                    if (goodsList.get(i).operateStatus) {//代表被选中了,那么拿出来
                        // A selected dish with choseNum 0 is sent with count "1", and any other
                        // choseNum is sent as its own number, so a choseNum of 3 sends "3".
                        orderStatusList.add(new OrderStatusBean(goodsList.get(i).id, goodsList.get(i).choseNum == 0 ? "1" : "" + goodsList.get(i).choseNum));
                    }
                }
                // The selected pairs go as one JSON array string in the goods_list parameter, for
                // the order that is currently loaded.
                submitGoodsStatus(operateCode, new Gson().toJson(orderStatusList), orderDetails.order_id);
            } else {
                toastUtil.show("没有选择菜品");
            }
        }

    }

    /**
     * 更改菜品状态
     */
    private void submitGoodsStatus(final int operateCode, String goodsList, String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("action", "status");
        params.put("status", operateCode);
        params.put("goods_list", goodsList);
        params.put("order_id", orderId);

        ApiClient.getInstance().post("/cater/setordergoods", params, this,
                new JsonCallback<OrderOperateBean>(OrderOperateBean.class) {
                    @Override
                    public void onSuccess(Response<OrderOperateBean> response) {


                        // Success ignores the result flag: any reply re-enables the button used,
                        // closes the dialog and reloads, and the reload rebuilds both dish lists.
                        if (response != null && response.body() != null) {


                            if (operateCode == 1) {
                                tvCommitOrder.setEnabled(true);
                            } else {
                                tvReturnDish.setEnabled(true);
                            }

                            dismissOrderOperateDialog();

                            // The lists are cleared before reloading, so until the new data
                            // arrives the serve and return buttons find nothing to offer.
                            returnableGoods.clear();
                            commitableGoods.clear();
                            loadOrderDetails(true);
                        }
                    }

                    @Override
                    public void onError(Response<OrderOperateBean> response) {
                        super.onError(response);

                        // On error the same cleanup and reload run, so a failed request still
                        // closes the dialog and shows the server's current dish states.
                        if (destroyed) return;


                        dismissOrderOperateDialog();

                        returnableGoods.clear();
                        commitableGoods.clear();
                        loadOrderDetails(true);

                        if (operateCode == 1) {
                            tvCommitOrder.setEnabled(true);
                        } else {
                            tvReturnDish.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * 操作菜品Dialog的取消回调
     */
    @Override
    public void onDialogDismissed() {
        Logger.debug("dialog", "current dialog is dismiss reason is onclick cancel");
        // The return-dish and serving copies both have their selection cleared.
        for (int i = 0; i < commitableGoods.size(); i++) {
            commitableGoods.get(i).operateStatus = false;
        }
        if (returnableGoods != null && returnableGoods.size() > 0) {
            for (int i = 0; i < returnableGoods.size(); i++) {
                returnableGoods.get(i).operateStatus = false;
            }
        }
        // Both buttons are enabled again because only one of them was disabled when the dialog
        // opened, and enabling the other one too changes nothing.
        tvCommitOrder.setEnabled(true);
        tvReturnDish.setEnabled(true);
    }

    /**
     * 打印订单
     */
    private void printOrder(String orderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", orderId);
        params.put("action", "print");

        ApiClient.getInstance().post("/cater/printorder", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {


                        if (destroyed) return;


                        if (response != null && response.body() != null) {
                            BaseBean baseBean = response.body();
                            // Both branches show the server message, so the user sees the outcome
                            // either way.
                            if (baseBean.result) {
                                toastUtil.show(baseBean.msg);
                            } else {
                                toastUtil.show(baseBean.msg);
                            }
                        }
                    }
                });
    }

    private void printBluetooth(OrderDetailsBean.OrderDetailsData data, BluetoothSocket socket) {
        Map<String, Object> params = new HashMap<>();
        // The printer's Bluetooth address is sent so the server can reply with its bind status and
        // copy count.
        params.put("mac_ip", socket.getRemoteDevice().getAddress());
        if (data != null) {
            List<OrderDetailsBean.OrderDetailsData.GoodsData> goodsList = data.goods_list;
            List<OrderDetailsBean.OrderDetailsData.GoodsData> printedGoods;
            // An empty or null dish list sends no request and prints nothing.
            if (goodsList != null && goodsList.size() != 0) {
                printedGoods = new ArrayList<>();
                for (int i = 0; i < goodsList.size(); i++) {
                    OrderDetailsBean.OrderDetailsData.GoodsData goodsData = goodsList.get(i);
                    // Dishes with status "2" are not printed, and a dish is skipped too when
                    // either count field is empty.
                    if (!"2".equals(goodsData.status)) {
                        String goodsNumber = goodsData.goods_number;
                        String retireNumber = goodsData.num_retire;
                        if (!TextUtils.isEmpty(goodsNumber) && !TextUtils.isEmpty(retireNumber)) {
                            goodsData = goodsData.clone();
                            // The printed count is ordered minus returned, so goods_number "3" and
                            // num_retire "1" print as 2.
                            goodsData.goods_number = "" + (Integer.parseInt(goodsNumber) - Integer.parseInt(retireNumber));
                            printedGoods.add(goodsData);
                        }
                    }
                }
                // The net counts are set on copies, and data.goods_list holds the printed list only
                // while printing, so the screen's model keeps its own items and counts.
                ApiClient.getInstance().post("/cater/getbluetoothprint", params, this,
                        new JsonCallback<BluePrintBean>(BluePrintBean.class) {
                            @Override
                            public void onSuccess(Response<BluePrintBean> response) {


                                if (destroyed) return;


                                if (response != null && response.body() != null) {
                                    BluePrintBean bluePrintBean = response.body();
                                    // Printing happens only when the reply succeeds, its code is
                                    // not 300 and the status field is "1".
                                    if (bluePrintBean.result && bluePrintBean.code != 300) {
                                        BluePrintBean.BluePrintData blueData = bluePrintBean.data;
                                        int hasBind = Integer.parseInt(blueData.getStatus());
                                        if (hasBind == 1) {
                                            int times = Integer.parseInt(blueData.getTimes());
                                            List<OrderDetailsBean.OrderDetailsData.GoodsData> shownGoods = data.goods_list;
                                            data.goods_list = printedGoods;
                                            // times sets how many copies are printed: "2" prints
                                            // twice and "0" prints nothing.
                                            for (int i = 0; i < times; i++) {
                                                printOnce(data, socket);
                                            }
                                            data.goods_list = shownGoods;
                                        }
                                    }
                                }
                            }
                        });
            }
        }
    }

    private void printOnce(OrderDetailsBean.OrderDetailsData data, BluetoothSocket socket) {
        try {
            // The socket's stream is set again for each copy before the order is added. An
            // IOException from getting the stream is printed and that copy is skipped.
            EscPosHelper.setOutputStream(socket.getOutputStream());
            OrderPrinter.getInstance().addOrder(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改菜品的价格
     *
     * @param position
     */
    @Override
    public void onEditPriceClick(int position) {

        String status = orderDetails.order_status;
        int orderStatus = Integer.parseInt(status);
        // Prices can be edited only while the status is neither 2 nor 6; for those two statuses a
        // tap does nothing.
        if (orderStatus != 2 && orderStatus != 6) {
            // position indexes goodsList, the list the adapter shows, so the item handed on
            // matches the tapped row.
            OrderDetailsBean.OrderDetailsData.GoodsData goodsData = goodsList.get(position);
            String orderId = orderDetails.order_id;
            Intent intent = new Intent(this, ConfirmMarketPriceActivity.class);
            intent.putExtra("goods_bean", goodsData);
            intent.putExtra("order_id", orderId);
            // No result is awaited; onResume reloads the order when the pricing screen closes.
            startActivity(intent);
        }
    }

    /**
     * 用餐人数
     *
     * @param peopleNum
     */
    private void showUseDishNumDialog(int peopleNum) {
        // Any earlier instance is closed first and a new one is built with the current count, so a
        // stale dialog never stays open.
        if (useDishNumDialog != null) {
            useDishNumDialog.dismissAllowingStateLoss();
        }
        useDishNumDialog = UseDishNumDialog.newInstance(peopleNum, true);
        useDishNumDialog.setOnUseDishNumListener(this);
        if (!useDishNumDialog.isAdded()) {
            useDishNumDialog.show(getSupportFragmentManager(), "mealfee");
        } else {
            useDishNumDialog.dismissAllowingStateLoss();
        }
    }

    private void dismissUseDishNumDialog() {
        if (useDishNumDialog != null) {
            useDishNumDialog.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onUseDishNumConfirm(int peopleNum) {
        // The dialog is closed before the request, so a failed update leaves no dialog open and
        // only the server message is shown.
        dismissUseDishNumDialog();

        changeCoverChargeNum(peopleNum);
    }

    /**
     * 用餐人数
     */
    private void changeCoverChargeNum(int peopleNum) {
        Map<String, Object> params = new HashMap<>();
        // The order id comes from orderDetails, not the orderId field, so an order must have
        // loaded before this runs.
        params.put("order_id", orderDetails.order_id);
        params.put("cover_charge_num", peopleNum);
        ApiClient.getInstance().post("/cater/changecoverchargenum", params, this,
                new JsonCallback<BaseBean>(BaseBean.class) {
                    @Override
                    public void onSuccess(Response<BaseBean> response) {

                        if (destroyed) return;

                        if (response != null && response.body() != null) {
                            BaseBean baseBean = response.body();
                            // On success the order is reloaded so the party size and amounts match
                            // the server; on failure only the message is shown and the label keeps
                            // its old value.
                            if (baseBean.result) {
                                toastUtil.show(baseBean.msg);

                                loadOrderDetails(true);
                            } else {
                                toastUtil.show(baseBean.msg);
                            }
                        }
                    }
                });
    }
}
