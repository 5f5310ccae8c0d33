/*
 * Shows take-out orders as cards and turns taps on them into listener callbacks. onBindViewHolder
 * reads one order and picks a status: the constructor's value, or the order's own status when
 * showStatus is on. That status decides which labels and action buttons the card shows, and which
 * callback the receive button fires. Each card embeds a TakeOutGoodListAdapter for its goods, and
 * the order's deploy flag holds whether that list is expanded. The adapter keeps the caller's list
 * without copying, so callers change that list and then call refresh().
 */
package com.cyvilor.cmfoodchain.shortorder.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.common.OnItemClickListener;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.shortorder.bean.TakeOutOrderBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;

import java.util.ArrayList;

/**
 * Binds take-out orders to cards. Each card shows status-dependent action buttons and a
 * collapsible nested goods list. All callbacks go through the screen's OnItemClickListener.
 */
public class TakeOutOrderAdapter extends RecyclerView.Adapter<TakeOutOrderAdapter.TakeOutOrderViewHolder> {
    /**
     * Used to inflate cards and to create each card's nested goods adapter.
     */
    private Context context;
    /**
     * The same list object the caller passed. Rows are read from it by index at bind time, and
     * null counts as an empty list.
     */
    private ArrayList<TakeOutOrderBean.TakeOutOrderData> orders;
    private OnItemClickListener listener;
    /**
     * Status for the row being bound. The constructor sets it; when showStatus is true, each row
     * with a non-empty status overwrites it. A row whose status string is empty therefore keeps
     * the value the previously bound row left.
     */
    private int status = -1;
    private boolean showStatus = false;
    /**
     * Logged-in user, read once here; case 4 compares it with each order to decide who may act on
     * a delivery.
     */
    private LoginBean.LoginData loginData;

    /**
     * Status is the fixed order status for the whole list: 0 refund, 1 delivered, 2 awaiting
     * acceptance, 3 awaiting assignment, 4 delivering, as the switch labels them. It applies to
     * every row unless setShowStatus(true) is called.
     */
    public TakeOutOrderAdapter(Context mContext, ArrayList<TakeOutOrderBean.TakeOutOrderData> orderDta, int Status) {
        this.context = mContext;
        this.orders = orderDta;
        this.status = Status;
        loginData = BaseApplication.getInstance().getLoginData();
    }

    /**
     * Turning this on makes each row's own status string drive its card, for lists that mix
     * statuses. It rebinds every row at once.
     */
    public void setShowStatus(boolean show) {
        this.showStatus = show;
        notifyDataSetChanged();
    }

    @Override
    public TakeOutOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent so its layout params apply, but not attached; RecyclerView
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_take_out_order_list, parent, false);
        return new TakeOutOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TakeOutOrderViewHolder holder, final int position) {
        // Hidden first because only cases 3 and 4 may show the pickup code, and a recycled card
        // may still show one from an earlier order.
        holder.tvGetCode.setVisibility(View.GONE);
        final TakeOutOrderBean.TakeOutOrderData takeOutOrderData = this.orders.get(position);
        String createtime = takeOutOrderData.createtime;
        // createtime is seconds as a decimal string; times 1000 gives milliseconds, e.g.
        // "1600000000" becomes 1600000000000. When it is empty the time text is left as it was,
        // and a non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(createtime)) {
            String format = AppUtils.formatTimestamp(Long.parseLong(createtime) * 1000, "yyyy-MM-dd  HH:mm 下单");
            holder.tvOrderTime.setText(format);
        }
        // A non-numeric status string throws NumberFormatException here.
        if (showStatus && !TextUtils.isEmpty(takeOutOrderData.status)) {
            status = Integer.parseInt(takeOutOrderData.status);
        }
        // e.g. serial_num 12 shows as "#12".
        holder.tvSerialNumber.setText(String.format("#%s", takeOutOrderData.serial_num));
        // The receive button's meaning for this row, taken before a later row changes status.
        final int rowStatus = status;
        // A status outside 0 to 4 matches no case, so none of the status-specific views are
        // changed for this row.
        switch (status) {
            case 0: // 退款
                if (takeOutOrderData.refund_status) {
                    holder.tvOrderStatus.setText("已退款");
                } else {
                    holder.tvOrderStatus.setText("退款中");
                }
                holder.tvAutoCancelSecond.setVisibility(View.GONE);
                holder.llOrderOperate.setVisibility(View.GONE);
                break;
            case 1: // 已送达
                holder.tvOrderStatus.setText("已送达");
                holder.tvAutoCancelSecond.setVisibility(View.GONE);
                holder.llOrderOperate.setVisibility(View.GONE);
                break;
            case 2: // 待接单
                // Shown as received, e.g. 30 gives "30s 后自动取消订单"; nothing in this adapter counts
                // it down.
                int left_time = takeOutOrderData.left_time;
                holder.tvAutoCancelSecond.setText(String.format("%ds 后自动取消订单", left_time));
                holder.tvOrderStatus.setText("待接单");
                holder.tvAutoCancelSecond.setVisibility(View.VISIBLE);
                holder.tvNavigation.setVisibility(View.GONE);
                holder.tvCallPhone.setVisibility(View.GONE);
                // The same receive button means accept here, dispatch acceptance in case 3 and
                // confirm delivery in case 4; its click goes to the listener method of the row's
                // status.
                holder.tvReceiveOrder.setText("接单");
                holder.tvRefuseOrder.setText("拒单退款");
                // Refuse needs can_cancel_waimai, while accept needs manage_waimai.
                if (takeOutOrderData.can_cancel_waimai) {
                    holder.tvRefuseOrder.setVisibility(View.VISIBLE);
                } else {
                    holder.tvRefuseOrder.setVisibility(View.GONE);
                }
                if (takeOutOrderData.manage_waimai) {
                    holder.tvReceiveOrder.setVisibility(View.VISIBLE);
                } else {
                    holder.tvReceiveOrder.setVisibility(View.GONE);
                }
                // The button bar is hidden only when both buttons are hidden, so an order the user
                // can neither accept nor refuse shows no empty bar.
                if (holder.tvRefuseOrder.getVisibility() == View.GONE && holder.tvReceiveOrder.getVisibility() == View.GONE) {
                    holder.llOrderOperate.setVisibility(View.GONE);
                } else {
                    holder.llOrderOperate.setVisibility(View.VISIBLE);
                }
                break;
            case 3:// 待分配
                holder.tvOrderStatus.setText("待分配");
                holder.tvAutoCancelSecond.setVisibility(View.GONE);
                holder.tvReceiveOrder.setText("配送接单");
                holder.tvRefuseOrder.setText("取消订单");
                holder.tvNavigation.setVisibility(View.GONE);
                holder.tvCallPhone.setVisibility(View.GONE);
                // The pickup code is shown only when it is non-empty.
                String pickup_code = takeOutOrderData.pickup_code;
                if (TextUtils.isEmpty(pickup_code)) {
                    holder.tvGetCode.setVisibility(View.GONE);
                } else {
                    holder.tvGetCode.setVisibility(View.VISIBLE);
                    holder.tvGetCode.setText(String.format("取餐码:%s", pickup_code));
                }
                if (takeOutOrderData.can_cancel_waimai) {
                    holder.tvRefuseOrder.setVisibility(View.VISIBLE);
                } else {
                    holder.tvRefuseOrder.setVisibility(View.GONE);
                }
                // Here the dispatch button depends on service_waimai, not on manage_waimai as in
                // case 2.
                if (takeOutOrderData.service_waimai) {
                    holder.tvReceiveOrder.setVisibility(View.VISIBLE);
                } else {
                    holder.tvReceiveOrder.setVisibility(View.GONE);
                }

                if (holder.tvReceiveOrder.getVisibility() == View.GONE && holder.tvRefuseOrder.getVisibility() == View.GONE) {
                    holder.llOrderOperate.setVisibility(View.GONE);
                }
                break;
            case 4: // 正在配送
                holder.tvAutoCancelSecond.setVisibility(View.VISIBLE);
                // Shows the order's pickup code, as case 3 does.
                String transfer_rider_phone = takeOutOrderData.pickup_code;
                if (TextUtils.isEmpty(transfer_rider_phone)) {
                    holder.tvGetCode.setVisibility(View.GONE);
                } else {
                    holder.tvGetCode.setVisibility(View.VISIBLE);
                    holder.tvGetCode.setText(String.format("取餐码:%s", transfer_rider_phone));
                }
                // transfer_status marks a transfer in progress. transfer_type then tells apart
                // another rider asking to hand the order to this user (true) from a transfer still
                // awaiting the other side's reply (false).
                if (takeOutOrderData.transfer_status) {
                    if (takeOutOrderData.transfer_type) {
                        // 正在申请转单
                        holder.tvOrderStatus.setText("正在申请转单");
                        holder.tvAutoCancelSecond.setText(String.format("配送员：%s", takeOutOrderData.rider_name));
                        holder.tvTransferOrder.setVisibility(View.GONE);
                        holder.rlTransferInfo.setVisibility(View.VISIBLE);
                        holder.tvTransferName.setText(String.format("%s 正在申请向你转单", takeOutOrderData.transfer_name));
                        holder.tvTransferReason.setText(String.format("理由：%s", takeOutOrderData.transfer_reason));
                        // Only users with service_waimai get the refuse/accept pair; everyone else
                        // sees no button bar.
                        if (takeOutOrderData.service_waimai) {
                            holder.llOrderOperate.setVisibility(View.VISIBLE);
                            holder.tvRefuseOrder.setVisibility(View.VISIBLE);
                            holder.tvRefuseOrder.setText("拒绝");
                            holder.tvNavigation.setVisibility(View.VISIBLE);
                            // The navigation button doubles as accept here, so onNavigateClick
                            // fires for an accept tap too.
                            holder.tvNavigation.setText("接受");
                            holder.tvReceiveOrder.setVisibility(View.GONE);
                            holder.tvCallPhone.setVisibility(View.GONE);
                        } else {
                            holder.llOrderOperate.setVisibility(View.GONE);
                        }
                    } else {
                        holder.tvOrderStatus.setText("转单等待反馈中");
                        // Printed as received, e.g. 60 gives "60s 后 若无反馈信息则自动取消转单".
                        holder.tvAutoCancelSecond.setText(String.format("%ds 后 若无反馈信息则自动取消转单", takeOutOrderData.transfer_left_time));
                        holder.tvTransferOrder.setVisibility(View.GONE);
                        holder.rlTransferInfo.setVisibility(View.GONE);
                        if (takeOutOrderData.service_waimai) {
                            holder.llOrderOperate.setVisibility(View.VISIBLE);
                            holder.tvRefuseOrder.setVisibility(View.VISIBLE);
                            holder.tvRefuseOrder.setText("取消转单");
                            holder.tvNavigation.setVisibility(View.GONE);
                            holder.tvReceiveOrder.setVisibility(View.GONE);
                            holder.tvCallPhone.setVisibility(View.GONE);
                        } else {
                            holder.llOrderOperate.setVisibility(View.GONE);
                        }
                    }
                    // Ends case 4 for orders in transfer; the plain delivery branch below has its
                    // own break.
                    break;
                } else {
                    // The label is reset because a recycled card may still read 接受 from the
                    // transfer-request branch.
                    holder.tvNavigation.setText("导航");
                    holder.rlTransferInfo.setVisibility(View.GONE);
                    holder.tvOrderStatus.setText("正在配送");
                    holder.tvAutoCancelSecond.setText(String.format("配送员：%s", takeOutOrderData.rider_name));
                    holder.tvRefuseOrder.setText("取消订单");
                    holder.tvReceiveOrder.setText("确认送达");
                    // The transfer button shows only when can_transfer is set.
                    if (takeOutOrderData.can_transfer) {
                        holder.tvTransferOrder.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvTransferOrder.setVisibility(View.GONE);
                    }
                    if (takeOutOrderData.service_waimai) {
                        // A merchant may act only on orders whose rider is the merchant. A rider
                        // may act only on orders carrying their own eid whose rider is not a
                        // merchant. In every other case confirm, call and navigate stay hidden.
                        if (loginData.merchant) {
                            //商家给派配送员接单
                            if (takeOutOrderData.rider_is_merchant) {
                                holder.tvReceiveOrder.setVisibility(View.VISIBLE);
                                holder.tvCallPhone.setVisibility(View.VISIBLE);
                                holder.tvNavigation.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvReceiveOrder.setVisibility(View.GONE);
                                holder.tvCallPhone.setVisibility(View.GONE);
                                holder.tvNavigation.setVisibility(View.GONE);
                            }
                        } else {
                            // 当前配送员接单
                            if (loginData.eid.equals(takeOutOrderData.eid) && !takeOutOrderData.rider_is_merchant) {
                                holder.tvReceiveOrder.setVisibility(View.VISIBLE);
                                holder.tvCallPhone.setVisibility(View.VISIBLE);
                                holder.tvNavigation.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvReceiveOrder.setVisibility(View.GONE);
                                holder.tvCallPhone.setVisibility(View.GONE);
                                holder.tvNavigation.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.tvReceiveOrder.setVisibility(View.GONE);
                        holder.tvCallPhone.setVisibility(View.GONE);
                        holder.tvNavigation.setVisibility(View.GONE);
                    }
                    // Refuse is always hidden while delivering, even though its label was set to
                    // 取消订单 above.
                    holder.tvRefuseOrder.setVisibility(View.GONE);
                    break;
                }
        }
        // Name, four tabs and phone, then the address on a second line. A null field appears as
        // the text "null" through string concatenation.
        String userInfo = takeOutOrderData.nick_name + "\t\t\t\t" + takeOutOrderData.user_mobile + '\n' + takeOutOrderData.address;
        holder.tvUserInfo.setText(userInfo);
        holder.tvOrderTotalPrice.setText(takeOutOrderData.pay_amount);
        ArrayList<TakeOutOrderBean.TakeOutOrderData.GoodsListData> goods_list = takeOutOrderData.goods_list;
        // The nested adapter is created only on a holder's first bind and reused when the holder
        // is recycled. In both cases updateData loads this order's goods, amount and property into
        // it.
        TakeOutGoodListAdapter adapter = (TakeOutGoodListAdapter) holder.recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new TakeOutGoodListAdapter(context, goods_list, takeOutOrderData.pay_amount, takeOutOrderData.property);
        }
        adapter.updateData(goods_list, takeOutOrderData.pay_amount, takeOutOrderData.property);
        holder.recyclerView.setAdapter(adapter);
        //得到商品总数
        String total_number = takeOutOrderData.total_number;
        // An empty total_number counts as 0, and e.g. "3" shows as "3个商品". A non-numeric value
        // throws NumberFormatException.
        int GOODS_NUM_TOTAL = TextUtils.isEmpty(total_number) ? 0 : Integer.parseInt(total_number);
        holder.tvGoodsTotalNumber.setText(String.format("%d个商品", GOODS_NUM_TOTAL));

        // Expanded shows the goods list and hides the summary total row, and collapsed does the
        // reverse. The state is read from the order, so it follows the order rather than the
        // recycled card.
        if (takeOutOrderData.deploy) {// 是否展开商品列表
            holder.cbUpOrBottom.setText("收起");
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.llTotalMoneyTop.setVisibility(View.GONE);
        } else {
            holder.cbUpOrBottom.setText("");
            holder.recyclerView.setVisibility(View.GONE);
            holder.llTotalMoneyTop.setVisibility(View.VISIBLE);
        }

        // Flips the order's deploy flag and rebinds all rows, so the block above redraws this card
        // in its new state. The checkbox is updated to match.
        holder.rlRevealGood.setOnClickListener(view -> {
            boolean deploy = !takeOutOrderData.deploy;
            holder.cbUpOrBottom.setChecked(deploy);
            takeOutOrderData.deploy = deploy;
            notifyDataSetChanged();
        });

        // position is the value captured when this card was bound; every click handler below
        // passes that value.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDetailClick(position);
            }
        });

        // Dispatches on rowStatus, the status this card was drawn with; any value other than 2, 3
        // or 4 ignores the click.
        holder.tvReceiveOrder.setOnClickListener(view -> {
            if (listener != null) {
                // 接单(待接单) / 配送接单(待分配) / 确认送达(正在配送)
                if (rowStatus == 2) {
                    listener.onReceiveClick(position);
                } else if (rowStatus == 3) {
                    listener.onDispatchClick(position);
                } else if (rowStatus == 4) {
                    listener.onConfirmServedClick(position);
                }
            }
        });

        // One callback covers every label this button can carry: 拒单退款, 取消订单, 拒绝 and 取消转单.
        holder.tvRefuseOrder.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCancelClick(position);
            }
        });

        // Also reached when the button reads 接受 in the transfer-request branch.
        holder.tvNavigation.setOnClickListener(view -> {
            if (listener != null) {
                listener.onNavigateClick(position);
            }
        });

        holder.tvCallPhone.setOnClickListener(view -> {
            if (listener != null) {
                listener.onCallClick(position);
            }
        });

        holder.tvTransferOrder.setOnClickListener(view -> {
            if (listener != null) {
                listener.onTransferClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return orders == null ? 0 : orders.size();
    }

    /**
     * Callbacks receive adapter positions: the row goes to onDetailClick (which hands on to
     * onItemClick), the receive button to onReceiveClick, onDispatchClick or onConfirmServedClick
     * by the row's status, the refuse button to onCancelClick, and navigate, call and transfer to
     * onNavigateClick, onCallClick and onTransferClick.
     */
    public void setOnOrderOperateListener(OnItemClickListener listener) {
        // Until a listener is set, or after null is set, every tap is ignored, because each
        // handler checks for null.
        this.listener = listener;
    }

    /**
     * The same listener under the name the list screens that only open the detail use.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        setOnOrderOperateListener(listener);
    }

    /**
     * Rebinds every row after the order list changed in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public static class TakeOutOrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_get_code)
        TextView tvGetCode;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_auto_cancel_second)
        TextView tvAutoCancelSecond;
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;
        @BindView(R.id.tv_user_info)
        TextView tvUserInfo;
        @BindView(R.id.tv_goods_total_number)
        TextView tvGoodsTotalNumber;
        @BindView(R.id.cb_up_or_bottom)
        CheckBox cbUpOrBottom;
        @BindView(R.id.tv_order_total_price)
        TextView tvOrderTotalPrice;
        @BindView(R.id.ll_total_money_top)
        LinearLayout llTotalMoneyTop;
        @BindView(R.id.rl_reveal_good)
        RelativeLayout rlRevealGood;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.tv_receive_order)
        TextView tvReceiveOrder;
        @BindView(R.id.tv_refuse_order)
        TextView tvRefuseOrder;
        @BindView(R.id.tv_transfer_order)
        TextView tvTransferOrder;
        @BindView(R.id.tv_navigation)
        TextView tvNavigation;
        @BindView(R.id.tv_call_phone)
        TextView tvCallPhone;
        @BindView(R.id.ll_order_operate)
        LinearLayout llOrderOperate;
        @BindView(R.id.tv_transfer_name)
        TextView tvTransferName;
        @BindView(R.id.tv_transfer_reason)
        TextView tvTransferReason;
        @BindView(R.id.rl_transfer_info)
        RelativeLayout rlTransferInfo;
        @BindView(R.id.tv_serial_number)
        TextView tvSerialNumber;

        public TakeOutOrderViewHolder(View view) {
            super(view);
            // Binding must run first, since it fills recyclerView, which the lines below
            // configure.
            ButterKnife.bind(this, view);
            // The nested list uses a layout manager whose canScrollVertically() always returns
            // false.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(view.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView.setLayoutManager(mLayoutManager);
        }
    }

    /**
     * Callbacks receive adapter positions. What receive and refuse mean depends on the order's
     * current status. The screens implement the same callbacks as common.OnItemClickListener,
     * which this adapter calls.
     */
    public interface OnOrderOperateListener {
        /**
         * item click
         */
        void onItemClick(int position);

        /**
         * 接单(配送接单---确认送达)
         */
        void onReceiveOrderClick(int position);

        /**
         * 拒单退款
         */
        void onRefuseOrderClick(int position);

        /**
         * 呼叫电话
         */
        void onCallPhoneClick(int position);

        /**
         * 导航
         */
        void onNavigationClick(int position);

        /**
         * 转单
         */
        void onTransferOrderClick(int position);
    }
}
