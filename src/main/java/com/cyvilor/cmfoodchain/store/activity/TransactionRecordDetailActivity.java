/*
 * Shows the full detail of one order passed in through the intent extra "order_bean", and offers
 * actions on it. initData reads the record, lays out the goods list, and then fills either the
 * delivery layout or the in-store layout depending on is_waimai. It then fills the price, remark,
 * serial-number, order-id and payment rows that both kinds share. Clicks on the contact rows, the
 * expand toggle, copy, reprint and refund all arrive in onClick. Reprint posts to the server
 * directly; refund goes through RefundMoneyDialog and comes back in onRefundConfirmed, which
 * closes the screen when the server answers code 0.
 */
package com.cyvilor.cmfoodchain.store.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.base.BaseBean;
import com.cyvilor.cmfoodchain.base.BaseTitleActivity;
import com.cyvilor.cmfoodchain.common.CommonDialog;
import com.cyvilor.cmfoodchain.home.bean.TradingRecordBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.store.adapter.TranstactionRecordDetailAdapter;
import com.cyvilor.cmfoodchain.store.dialog.RefundMoneyDialog;
import com.cyvilor.cmfoodchain.utils.AppUtils;
import com.cyvilor.cmfoodchain.utils.http.ApiClient;
import com.cyvilor.cmfoodchain.utils.http.JsonCallback;
import com.lzy.okgo.model.Response;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 订单详情
 */
public class TransactionRecordDetailActivity extends BaseTitleActivity implements
        CompoundButton.OnCheckedChangeListener, CommonDialog.OnDialogClickListener,
        RefundMoneyDialog.RefundConfirmListener {

    /**
     * Only its checked state and label are used, as the expand/collapse marker; the row
     * rlDevelopRetract receives the click and flips it in onClick.
     */
    @BindView(R.id.cb_develop)
    CheckBox cbDevelop;//展开或收起
    @BindView(R.id.tv_contact_horseman)
    TextView tvContactHorseman;//联系配送员
    @BindView(R.id.ll_takeaway_info)
    LinearLayout llTakeawayInfo;//外卖订单布局
    @BindView(R.id.recycler_view_goods)
    RecyclerView recyclerViewGoods;//商品列表

    @BindView(R.id.tv_store_name)
    TextView tvStoreName;//店铺名称
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;//订单ID
    @BindView(R.id.rl_order_id)
    RelativeLayout rlOrderId;
    @BindView(R.id.tv_order_time_text)
    TextView tvOrderTimeText;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;//支付方式
    @BindView(R.id.rl_pay_way)
    RelativeLayout rlPayWay;
    @BindView(R.id.tv_serial_number)
    TextView tvSerialNumber;//流水号
    @BindView(R.id.rl_serial_number)
    RelativeLayout rlSerialNumber;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;//订单状态
    @BindView(R.id.tv_order_total_price)
    TextView tvOrderTotalPrice;//实付总金额
    @BindView(R.id.rl_total_price)
    RelativeLayout rlTotalPrice;
    @BindView(R.id.tv_copy_order_id)
    TextView tvCopyOrderId;//复制订单ID

    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;//下单时间
    @BindView(R.id.rl_order_time)
    RelativeLayout rlOrderTime;

    @BindView(R.id.tv_refund)
    TextView tvRefund;//退款
    @BindView(R.id.tv_print_order)
    TextView tvPrintOrder;//重新电子小票打印

    @BindView(R.id.rl_packing_fee)
    RelativeLayout rlPackingFee;//打包费
    @BindView(R.id.tv_packing_fee)
    TextView tvPackingFee;
    @BindView(R.id.rl_distribution_fee)
    RelativeLayout rlDistributionFee;//配送费
    @BindView(R.id.tv_distribution_fee)
    TextView tvDistributionFee;
    @BindView(R.id.tv_preferential_amount)
    TextView tvPreferentialAmount;//优惠总金额
    @BindView(R.id.rl_preferential_amount)
    RelativeLayout rlPreferentialAmount;//优惠总金额
    @BindView(R.id.tv_original_price)
    TextView tvOriginalPrice;//原总金额
    @BindView(R.id.rl_original_price)
    RelativeLayout rlOriginalPrice;
    @BindView(R.id.rl_order_remarks)
    RelativeLayout rlOrderRemarks;//订单备注
    @BindView(R.id.tv_order_remarks)
    TextView tvOrderRemarks;//订单备注

    @BindView(R.id.rl_develop_retract)
    RelativeLayout rlDevelopRetract;
    @BindView(R.id.tv_get_shop_name)
    TextView tvGetShopName;//商家名称
    @BindView(R.id.tv_get_address)
    TextView tvGetAddress;//商家地址
    @BindView(R.id.tv_user_name)
    TextView tvUserName;//用户名
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;//用户地址

    @BindView(R.id.rl_refund_reason)
    RelativeLayout rlRefundReason;//退款理由
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;//退款理由

    //堂吃
    @BindView(R.id.rl_desk_number)
    RelativeLayout rlDeskNumber;//桌号
    @BindView(R.id.tv_desk_number)
    TextView tvDeskNumber;//桌号

    @BindView(R.id.rl_horseman)
    RelativeLayout rlHorseman;//配送员信息
    @BindView(R.id.rl_contact_horseman)
    RelativeLayout rlContactHorseman;//联系配送员
    @BindView(R.id.tv_horseman)
    TextView tvHorseman;//配送员
    @BindView(R.id.rl_contact_user)
    RelativeLayout rlContactUser;//联系用户

    /**
     * 订单信息
     */
    private TradingRecordBean.TradingRecordData tradingRecord;
    /**
     * Built once in initGoodsList around displayGoods.
     */
    private TranstactionRecordDetailAdapter goodsAdapter;
    /**
     * The list handed to goodsAdapter when it is created; later it is only cleared and refilled in
     * place, each time followed by notifyDataSetChanged, so the adapter always reads this same
     * list.
     */
    private ArrayList<TradingRecordBean.TradingRecordData.GoodsListData> displayGoods;
    /**
     * Holds the last refund dialog shown, so showRefundDialog can dismiss it before opening a new
     * one.
     */
    private RefundMoneyDialog refundDialog;
    /**
     * Set only on the in-store path with trade status 2, for a non-merchant login whose auth list
     * is non-empty.
     */
    private boolean hasRefundAuth;

    @Override
    protected int getLayoutId() {
        // The layout whose views the @BindView fields above refer to.
        return R.layout.activity_transaction_record_detail;
    }

    @Override
    protected void initData() {
        setTitleRes(R.string.text_order_info);

        // Without a record nothing below can be filled, so the screen closes at once and the rest
        // of initData is skipped.
        tradingRecord = getIntent().getParcelableExtra("order_bean");
        if (tradingRecord == null) {
            finish();
            return;
        }
        // Runs before the is_waimai branch; the goods rows and their toggle are the same for both
        // kinds of order.
        initGoodsList();
        rlDevelopRetract.setOnClickListener(this);
        tvRefund.setOnClickListener(this);
        tvPrintOrder.setOnClickListener(this);

        //退款理由
        refundReason = tradingRecord.refund_reason;
        // Hidden by default; only statuses 7 and 8 in the two bind methods make it visible, and
        // only when refundReason, assigned just above, is non-empty, so that assignment must stay
        // before the bind calls.
        rlRefundReason.setVisibility(View.GONE);

        // A value other than "1" or "0", or null, runs neither bind method, so the layout keeps
        // its XML defaults for those rows.
        String is_waimai = tradingRecord.is_waimai;//是否外卖 1外卖 0店内
        if ("1".equals(is_waimai)) {
            bindTakeawayInfo();
        } else if ("0".equals(is_waimai)) {
            bindDineInInfo();
        }

        //原价
        String total_amount = tradingRecord.total_amount;
        // Amounts arrive as ready-formatted strings and are shown as they are, e.g. "25.00"
        // becomes "¥ 25.00".
        if (TextUtils.isEmpty(total_amount)) {
            rlOriginalPrice.setVisibility(View.GONE);
        } else {
            rlOriginalPrice.setVisibility(View.VISIBLE);
            tvOriginalPrice.setText(String.format("¥ %s", total_amount));
        }

        //订单备注
        String property = tradingRecord.property;
        if (TextUtils.isEmpty(property)) {
            rlOrderRemarks.setVisibility(View.GONE);
        } else {
            rlOrderRemarks.setVisibility(View.VISIBLE);
            tvOrderRemarks.setText(property);
        }

        //总优惠
        String discount = tradingRecord.discount;
        // The row is hidden for an empty string or the exact text "0.00"; a value written any
        // other way, such as "0", is still shown, as "- ¥ 0".
        if (TextUtils.isEmpty(discount) || "0.00".equals(discount)) {
            rlPreferentialAmount.setVisibility(View.GONE);
        } else {
            rlPreferentialAmount.setVisibility(View.VISIBLE);
            tvPreferentialAmount.setText(String.format("- ¥ %s", discount));
        }

        //实付总金额
        String pay_amount = tradingRecord.pay_amount;
        if (TextUtils.isEmpty(pay_amount)) {
            rlTotalPrice.setVisibility(View.GONE);
        } else {
            rlTotalPrice.setVisibility(View.VISIBLE);
            tvOrderTotalPrice.setText(String.format("¥ %s", pay_amount));
        }

        //流水号
        String serial_num = tradingRecord.serial_num;
        if (TextUtils.isEmpty(serial_num)) {
            rlSerialNumber.setVisibility(View.GONE);
        } else {
            rlSerialNumber.setVisibility(View.VISIBLE);
            tvSerialNumber.setText(String.format("#%s", serial_num));
        }

        //订单ID
        String formattedOrderId = tradingRecord.order_id.replaceAll("(.{4})", "$1\t");
        // Inserts a tab after every group of four characters for easier reading, e.g. "1234567890"
        // becomes "1234\t5678\t90"; the copy action uses the raw order_id, not this text.
        tvOrderId.setText(formattedOrderId);

        //支付方式 1微信支付，2支付宝支付，3现金支付
        String pay_type = tradingRecord.pay_type;
        // Only codes "1" (WeChat), "2" (Alipay) and "3" (cash) set the text; any other code leaves
        // tvPayWay as the layout set it.
        if (!TextUtils.isEmpty(pay_type)) {
            switch (pay_type) {
                case "1":
                    tvPayWay.setText("微信支付");
                    break;
                case "2":
                    tvPayWay.setText("支付宝支付");
                    break;
                case "3":
                    tvPayWay.setText("现金支付");
                    break;
            }
        }
    }

    /**
     * Fills the delivery-order layout: fees, delivery time, rider, shop and customer details, and
     * the order status. It also stores the two phone numbers that the contact dialogs in onClick
     * use.
     */
    private void bindTakeawayInfo() {
        tvRefund.setVisibility(View.GONE);//退款
        tvContactHorseman.setVisibility(View.VISIBLE);
        rlDeskNumber.setVisibility(View.GONE);//桌号
        llTakeawayInfo.setVisibility(View.VISIBLE);
        tvCopyOrderId.setVisibility(View.VISIBLE);//复制订单ID


        //商家名
        tvStoreName.setText(tradingRecord.nick_name);

        //打包费
        String packing_charges = tradingRecord.packing_charges;
        // Hidden when empty or exactly "0.00"; these fee rows use "¥%s" with no space, unlike the
        // rows in initData.
        if (TextUtils.isEmpty(packing_charges) || "0.00".equals(packing_charges)) {
            rlPackingFee.setVisibility(View.GONE);
        } else {
            rlPackingFee.setVisibility(View.VISIBLE);
            tvPackingFee.setText(String.format("¥%s", packing_charges));
        }

        //配送费
        String distribution_fee = tradingRecord.distribution_fee;
        if (TextUtils.isEmpty(distribution_fee) || "0.00".equals(distribution_fee)) {
            rlDistributionFee.setVisibility(View.GONE);
        } else {
            rlDistributionFee.setVisibility(View.VISIBLE);
            tvDistributionFee.setText(String.format("¥%s", distribution_fee));
        }

        //配送时间
        tvOrderTimeText.setText("配送时间");
        // Reuses the order-time row: the label becomes "配送时间" and the value comes from send_time
        // instead of createtime.
        String send_time = tradingRecord.send_time;
        if (!TextUtils.isEmpty(send_time)) {
            // send_time is read as whole seconds since the epoch; times 1000 gives the
            // milliseconds Date expects, e.g. 90 becomes 90000.
            long s = Long.parseLong(send_time);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            String time = sf.format(new Date(s * 1000));
            tvOrderTime.setText(time);
        }

        //取货信息
        //配送员
        rlHorseman.setVisibility(View.VISIBLE);
        tvHorseman.setText(tradingRecord.rider_name);
        tvGetShopName.setText(tradingRecord.shop_name);//商家名称
        tvGetAddress.setText(tradingRecord.shop_address);//商家地址
        //用户信息
        tvUserName.setText(tradingRecord.user_name);
        tvUserAddress.setText(tradingRecord.address);

        //配送员手机号
        riderMobile = tradingRecord.rider_mobile;
        //用户手机号
        userMobile = tradingRecord.user_mobile;

        // These listeners are attached only on this path, so on an in-store order the contact rows
        // and the copy button do nothing.
        rlContactHorseman.setOnClickListener(this);
        rlContactUser.setOnClickListener(this);
        tvCopyOrderId.setOnClickListener(this);
        // Puts the delivery icon at the right end of the shop name; setBounds is needed because
        // setCompoundDrawables draws nothing for a drawable without bounds.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_orderfood);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvStoreName.setCompoundDrawables(null, null, drawable, null);

        //订单状态，0已取消，1已完成，2待商家接单，3商家已接单，4配送中，7已退款，8退款中
        String status = tradingRecord.status;
        // Codes 5 and 6 have no case, so for them the status text keeps its layout value; only 7
        // and 8 also show the refund reason.
        if (!TextUtils.isEmpty(status)) {
            switch (Integer.parseInt(status)) {
                case 0:
                    tvOrderStatus.setText("订单已取消");
                    break;
                case 1:
                    tvOrderStatus.setText("订单已完成");
                    break;
                case 2:
                    tvOrderStatus.setText("待商家接单");
                    break;
                case 3:
                    tvOrderStatus.setText("商家已接单");
                    break;
                case 4:
                    tvOrderStatus.setText("正在配送中");
                    break;
                case 7:
                    tvOrderStatus.setText("订单已退款");
                    if (!TextUtils.isEmpty(refundReason)) {
                        rlRefundReason.setVisibility(View.VISIBLE);
                        tvRefundReason.setText(refundReason);
                    } else {
                        rlRefundReason.setVisibility(View.GONE);
                    }

                    break;
                case 8:
                    tvOrderStatus.setText("退款中");
                    if (!TextUtils.isEmpty(refundReason)) {
                        rlRefundReason.setVisibility(View.VISIBLE);
                        tvRefundReason.setText(refundReason);
                    } else {
                        rlRefundReason.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * Fills the in-store layout: it hides the delivery parts, shows the table number, and labels
     * the time row as order time. The refund button is hidden first and is shown again only for a
     * completed trade by a user allowed to refund.
     */
    private void bindDineInInfo() {
        tvContactHorseman.setVisibility(View.GONE);
        rlPackingFee.setVisibility(View.GONE);
        rlDistributionFee.setVisibility(View.GONE);
        rlHorseman.setVisibility(View.GONE);
        tvCopyOrderId.setVisibility(View.GONE);//复制订单ID

        rlDeskNumber.setVisibility(View.VISIBLE);//桌号
        tvDeskNumber.setText(tradingRecord.board_num);//桌号
        llTakeawayInfo.setVisibility(View.GONE);//配送信息
        tvRefund.setVisibility(View.GONE);//退款

        // The staff member's name takes the place of the shop name whenever one is present.
        String employee_name = tradingRecord.employee_name;
        if (TextUtils.isEmpty(employee_name)) {
            tvStoreName.setText(tradingRecord.nick_name);
        } else {
            tvStoreName.setText(employee_name);
        }

        //下单时间
        tvOrderTimeText.setText("下单时间");
        // Same seconds-to-milliseconds handling as send_time on the delivery path.
        String createtime = tradingRecord.createtime;
        if (!TextUtils.isEmpty(createtime)) {
            long s = Long.parseLong(createtime);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
            String time = sf.format(new Date(s * 1000));
            tvOrderTime.setText(time);
        }

        //是否外卖
        if ("1".equals(tradingRecord.is_takeout)) {
            // The icon distinguishes a takeout order from an eat-here order; any is_takeout value
            // other than "1" gets the eat-here icon.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_takeaway);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStoreName.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_forhere);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStoreName.setCompoundDrawables(null, null, drawable, null);
        }

        //交易状态，1交易中，2支付成功，0支付失败，7已退款,8退款中
        String order_status = tradingRecord.order_status;
        // This path reads order_status (trade state), not the status field used for delivery
        // orders; 0 failed, 1 in progress, 2 paid, 7 refunded, 8 refunding.
        if (!TextUtils.isEmpty(order_status)) {
            switch (Integer.parseInt(order_status)) {
                case 0:
                    tvOrderStatus.setText("交易失败");
                    break;
                case 1:
                    tvOrderStatus.setText("交易中");
                    break;
                case 2:
                    tvOrderStatus.setText("交易完成");
                    // A merchant login always gets the refund button; other logins need an auth
                    // entry with id 28.
                    LoginBean.LoginData loginData = BaseApplication.getInstance().getLoginData();
                    if (loginData.merchant) {//商家显示退款按钮
                        tvRefund.setVisibility(View.VISIBLE);
                    } else {
                        List<LoginBean.LoginData.AuthData> mTempAuthData = loginData.auth;
                        // When auth is null or empty this block is skipped, so the button stays
                        // hidden by the GONE set at the top of this method.
                        if (mTempAuthData != null && mTempAuthData.size() > 0) {
                            hasRefundAuth = false;
                            // Stops at the first entry with id 28; duplicates or the position of
                            // that entry make no difference to the result.
                            for (int i = 0; i < mTempAuthData.size(); i++) {
                                if (mTempAuthData.get(i).id == 28) {// 退款权限
                                    hasRefundAuth = true;
                                    break;
                                }
                            }
                            if (hasRefundAuth) {
                                tvRefund.setVisibility(View.VISIBLE);
                            } else {
                                tvRefund.setVisibility(View.GONE);
                            }

                        }
                    }
                    break;
                case 7:
                    tvOrderStatus.setText("订单已退款");
                    tvRefund.setVisibility(View.GONE);//退款
                    if (!TextUtils.isEmpty(refundReason)) {
                        rlRefundReason.setVisibility(View.VISIBLE);
                        tvRefundReason.setText(refundReason);
                    } else {
                        rlRefundReason.setVisibility(View.GONE);
                    }
                    break;
                case 8:
                    tvOrderStatus.setText("退款中");
                    tvRefund.setVisibility(View.GONE);//退款
                    if (!TextUtils.isEmpty(refundReason)) {
                        rlRefundReason.setVisibility(View.VISIBLE);
                        tvRefundReason.setText(refundReason);
                    } else {
                        rlRefundReason.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    /**
     * 简略商品列表
     */
    private ArrayList<TradingRecordBean.TradingRecordData.GoodsListData> briefGoods = new ArrayList<>();
    /**
     * 详细商品列表
     */
    private ArrayList<TradingRecordBean.TradingRecordData.GoodsListData> allGoods = new ArrayList<>();

    /**
     * 初始化商品列表
     */
    private void initGoodsList() {
        // Both backing lists are cleared so that the brief/full split is rebuilt from the current
        // record only.
        briefGoods.clear();
        allGoods.clear();

        // Swipes do not scroll this list on its own; the rows move with the rest of the screen.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {// 禁止滚动
                return false;
            }
        };
        recyclerViewGoods.setLayoutManager(linearLayoutManager);// 设置 recyclerView 布局方式为线性布局
        // Adds dp_5 above and below every row, so two neighbouring rows end up two dp_5 offsets
        // apart.
        recyclerViewGoods.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                //纵向分布
                int topOffset = getResources().getDimensionPixelOffset(R.dimen.dp_5);
                outRect.set(0, topOffset, 0, getResources().getDimensionPixelOffset(R.dimen.dp_5));
            }
        });
        // Created here before any item is added, so the adapter starts with an empty list and the
        // first notifyDataSetChanged below shows the first contents.
        displayGoods = new ArrayList<>();
        goodsAdapter = new TranstactionRecordDetailAdapter(this, displayGoods);
        recyclerViewGoods.setAdapter(goodsAdapter);

        displayGoods.clear();
        ArrayList<TradingRecordBean.TradingRecordData.GoodsListData> goodsList = tradingRecord.goods_list;
        // A null or empty goods_list leaves every list empty and the expand row keeps its layout
        // visibility.
        if (goodsList != null && goodsList.size() > 0) {
            // With four or more items, briefGoods takes the first three and allGoods takes all of
            // them; with three or fewer, the items go straight into displayGoods, briefGoods stays
            // empty, and no toggle is shown.
            if (goodsList.size() > 3) {
                rlDevelopRetract.setVisibility(View.VISIBLE);
                // The break at index 2 keeps the first three items, e.g. for 5 goods briefGoods
                // holds indices 0, 1 and 2.
                for (int i = 0; i < goodsList.size(); i++) {
                    briefGoods.add(goodsList.get(i));
                    if (i == 2) {
                        break;
                    }
                }
                allGoods.addAll(goodsList);
            } else {
                rlDevelopRetract.setVisibility(View.GONE);
                displayGoods.addAll(goodsList);
            }
        }

        // For a long list this sets the collapsed first view of three items; for a short list
        // briefGoods is empty and adds nothing.
        displayGoods.addAll(briefGoods);//订单最多展示3份商品
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * 配送员手机号
     */
    private String riderMobile = null;
    /**
     * 用户手机号
     */
    private String userMobile;
    /**
     * 退款理由
     */
    private String refundReason;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.rl_contact_horseman:
                if (!TextUtils.isEmpty(riderMobile)) {
                    // Records which number onPositiveClick dials: false selects riderMobile, true
                    // selects userMobile.
                    callUser = false;
                    new CommonDialog.Builder(this)
                            .titleTextSize(14)
                            .messageTextSize(18)
                            .title("联系配送员")
                            .message(riderMobile)
                            .negativeBtnString("取消")
                            .positiveBtnString("拨打")
                            .titleColor(R.color.color_818181)
                            .messageColor(R.color.color_333333)
                            .positiveBtnColor(R.color.color_36383A)
                            .negativeBtnColor(R.color.color_36383A)
                            .show();
                }
                break;
            case R.id.rl_contact_user:
                // No dialog opens when the number is empty, and callUser then keeps its previous
                // value.
                if (!TextUtils.isEmpty(userMobile)) {
                    callUser = true;
                    new CommonDialog.Builder(this)
                            .titleTextSize(14)
                            .messageTextSize(18)
                            .title("联系客户")
                            .message(userMobile)
                            .negativeBtnString("取消")
                            .positiveBtnString("拨打")
                            .titleColor(R.color.color_818181)
                            .messageColor(R.color.color_333333)
                            .positiveBtnColor(R.color.color_36383A)
                            .negativeBtnColor(R.color.color_36383A)
                            .show();
                }
                break;
            case R.id.rl_develop_retract:
                // The checkbox is flipped here instead of by the user, and its new state decides
                // the list: checked shows all goods with the label "收起", unchecked shows the first
                // three with "展开".
                boolean isChecked = cbDevelop.isChecked();
                cbDevelop.setChecked(!isChecked);
                // Cleared first so that the refill replaces the rows instead of appending to them;
                // e.g. with 5 goods the list alternates between 3 and 5 rows.
                displayGoods.clear();

                if (cbDevelop.isChecked()) {
                    cbDevelop.setText("收起");
                    displayGoods.addAll(allGoods);
                } else {
                    cbDevelop.setText("展开");
                    displayGoods.addAll(briefGoods);
                }

                goodsAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_copy_order_id://复制商家订单号
                String order_id = tradingRecord.order_id;
                if (!TextUtils.isEmpty(order_id)) {
                    // Copies the raw order_id without the tabs shown in tvOrderId; an empty id
                    // copies nothing and shows no toast.
                    AppUtils.copyToClipboard(order_id, this);
                    toast.show("订单号复制成功");
                }
                break;
            case R.id.tv_print_order://重新打印
                // The print button is wired for both kinds of order; the server decides the
                // outcome and its msg is shown.
                printOrder(tradingRecord.order_id);
                break;
            case R.id.tv_refund:
                showRefundDialog(tradingRecord.order_id);
                break;
        }
    }

    /**
     * 打印订单
     */
    private void printOrder(String order_id) {
        // Sends order_id with action "print" to /cater/printorder; the screen stays open whatever
        // the result.
        Map<String, Object> postParam = new HashMap<>();
        postParam.put("order_id", order_id);
        postParam.put("action", "print");
        ApiClient.getInstance().post("/cater/printorder", postParam, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                // Skips UI work when the reply arrives after the activity has been destroyed.
                if (destroyed)
                    return;
                // The same toast of body.msg appears whether result is true or false, so the
                // server's message is the only feedback.
                if (response != null && response.body() != null) {
                    BaseBean body = response.body();
                    if (body.result) {
                        toast.show(body.msg);
                    } else {
                        toast.show(body.msg);
                    }

                }
            }
        });
    }

    /**
     * Written by the two contact cases in onClick just before their dialog is shown.
     */
    private boolean callUser = false;

    @Override
    public void onNegativeClick(DialogFragment dialog, int requestCode) {

    }

    @Override
    public void onPositiveClick(DialogFragment dialog, int requestCode) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves the call itself to the
        // user; the number depends on which contact row opened the last dialog.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (callUser ? userMobile : riderMobile)));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Changes that did not come from a touch return here; no further handling follows for
        // touched changes either.
        if (!compoundButton.isPressed()) {
            return;
        }
    }

    private void showRefundDialog(String order_id) {
        // Dismisses any previous dialog so that only one refund dialog is on screen.
        if (refundDialog != null)
            refundDialog.dismissAllowingStateLoss();
        refundDialog = RefundMoneyDialog.newInstance(order_id);
        refundDialog.setRefundListener(this);
        // A freshly created instance is not yet added, so in practice it is shown under the tag
        // "mRefundMoneyDialog".
        if (!refundDialog.isAdded())
            refundDialog.show(getSupportFragmentManager(), "mRefundMoneyDialog");
        else
            refundDialog.dismissAllowingStateLoss();
    }

    @Override
    public void onRefundConfirmed(String orderId, String reason, boolean agreeRefund) {
        // Posts the refund to /cater/retireorder with the order id, an optional reason and the
        // agreement flag from the dialog.
        Map<String, Object> postParam = new HashMap<>();
        postParam.put("order_id", orderId);
        if (!TextUtils.isEmpty(reason)) {
            // The reason is URL-encoded before being put in the parameters; an empty reason is
            // left out.
            postParam.put("retire_reason", URLEncoder.encode(reason));
        }
        // Sent as the boolean from the dialog under the key is_negotiate.
        postParam.put("is_negotiate", agreeRefund);
        ApiClient.getInstance().post("/cater/retireorder", postParam, this, new JsonCallback<BaseBean>(BaseBean.class) {
            @Override
            public void onSuccess(Response<BaseBean> response) {
                if (destroyed)
                    return;
                if (response != null && response.body() != null) {
                    final BaseBean body = response.body();
                    toast.show(body.msg);
                    // Only code 0 closes the screen, so the previous screen can reload the changed
                    // order; any other code only shows the message and keeps this screen open.
                    if (body.code == 0) {
                        finish();
                    }
                }
            }
        });
    }
}
