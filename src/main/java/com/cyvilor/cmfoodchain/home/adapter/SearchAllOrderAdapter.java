/*
 * Shows search results as one list in which each item is either a take-out delivery order or a
 * checkout order, chosen per item from its show_type. getItemViewType maps show_type to a view
 * type, and onCreateViewHolder inflates the matching row layout. onBindViewHolder then dispatches
 * by holder class to bindTakeOutHolder or bindCheckOutHolder; each fills its row and a nested
 * goods-list adapter. Expanded or collapsed state lives on the data items (deploy, selector), so
 * it survives row recycling; click handlers flip it and ask for a rebind. Print clicks and row
 * clicks leave through one optional OnOrderActionListener.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.home.bean.SearchAllBean;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;
import com.cyvilor.cmfoodchain.utils.ImageLoader;
import com.cyvilor.cmfoodchain.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchAllOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used both to inflate rows and to build the nested goods adapters.
     */
    private Context context;
    /**
     * Stored by reference as passed in. The adapter never adds or removes items itself, so a
     * caller that changes this list must notify the adapter.
     */
    private ArrayList<SearchAllBean.SearchAllData> dataList;
    private OnOrderActionListener listener;
    /**
     * Scratch value, rewritten on every take-out bind. It is read only in bindTakeOutHolder and
     * holds the status of the last take-out row bound.
     */
    private int orderStatus;
    /**
     * Read once at construction from the application instance. The transfer-button rules in
     * bindTakeOutHolder compare the order against it.
     */
    private LoginBean.LoginData loginData;

    public SearchAllOrderAdapter(Context context, ArrayList<SearchAllBean.SearchAllData> dataList) {
        this.context = context;
        this.dataList = dataList;
        loginData = BaseApplication.getInstance().getLoginData();
    }

    /**
     * Example: show_type 3 gives view type 0 (take-out row), while show_type 1, 2 or any other
     * value gives 1 (checkout row). With a null or empty list the default 1 is returned.
     */
    @Override
    public int getItemViewType(int position) {
        int showType = 1;
        if (dataList != null && dataList.size() > 0) {
            showType = dataList.get(position).show_type;
            switch (showType) {
                case 1:
                    showType = 1;
                    break;
                case 3:
                    // 外卖订单
                    showType = 0;
                    break;
                default:
                    showType = 1;
                    break;
            }
        }
        return showType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 gets the take-out layout and any other value gets the checkout layout,
        // matching the only two values getItemViewType returns.
        return viewType == 0
                ? new TakeOutSearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_take_out_search, parent, false))
                : new CheckOutSearchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_checkout_model, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by the holder's class, which onCreateViewHolder already chose from the
        // view type.
        SearchAllBean.SearchAllData data = dataList.get(position);
        if (holder instanceof TakeOutSearchViewHolder) {
            bindTakeOutHolder((TakeOutSearchViewHolder) holder, position, data);
        } else if (holder instanceof CheckOutSearchViewHolder) {
            bindCheckOutHolder((CheckOutSearchViewHolder) holder, position, data);
        }
    }


    /**
     * 绑定数据到外卖ViewHolder
     *
     * @param holder   TakeOutSearchViewHolder
     * @param position item position
     * @param data     item data
     */
    private void bindTakeOutHolder(TakeOutSearchViewHolder holder, final int position, final SearchAllBean.SearchAllData data) {
        // createtime holds seconds and is multiplied by 1000 for the millisecond formatter; for
        // example "1000" becomes 1000000 ms. A non-numeric value throws NumberFormatException from
        // Long.parseLong.
        String orderTime = data.createtime;
        if (!TextUtils.isEmpty(orderTime)) {
            orderTime = AppUtils.formatTimestamp(Long.parseLong(orderTime) * 1000L, "yyyy-MM-dd  HH:mm 下单");
            holder.tvOrderTime.setText(orderTime);
        }

        // 订单状态
        String statusStr = data.status;
        orderStatus = -1;
        if (!TextUtils.isEmpty(statusStr)) {
            // orderStatus is a field, not a local. When status is empty, it is reset so that no
            // case of the switch matches.
            orderStatus = Integer.parseInt(statusStr);
        }
        // Codes outside 0 to 4 leave the status text empty and the transfer views hidden.
        holder.tvOrderStatus.setText("");
        // Holders are recycled, so both transfer views are hidden first. Only case 4 can turn one
        // back on.
        holder.tvTransferOrder.setVisibility(View.GONE);
        holder.rlTransferInfo.setVisibility(View.GONE);
        // Codes 0 to 3 only set the status text. Code 0 also reads refund_status to pick between
        // refunded and refund in progress.
        switch (orderStatus) {
            case 0: // 0. 退款
                // refund_status: true-已退款, false-退款中
                if (data.refund_status) {
                    holder.tvOrderStatus.setText("已退款");
                } else {
                    holder.tvOrderStatus.setText("退款中");
                }
                break;
            case 1: // 1. 已送达
                holder.tvOrderStatus.setText("已送达");
                break;
            case 2: // 2. 待接单
                holder.tvOrderStatus.setText("待接单");
                break;
            case 3: // 3. 待分配
                holder.tvOrderStatus.setText("待分配");
                break;
            case 4: // 4. 正在配送
                // transfer_status marks a pending transfer, and transfer_type picks which text and
                // views show. When false, only the waiting-for-feedback text appears. When true,
                // the transfer panel appears with the requester's name and reason.
                if (data.transfer_status) {
                    if (!data.transfer_type) {
                        //transfer_status true
                        //transfer_type   false
                        holder.tvOrderStatus.setText("转单等待反馈中");
                        holder.tvTransferOrder.setVisibility(View.GONE);
                        holder.rlTransferInfo.setVisibility(View.GONE);
                    } else {
                        //申请转单
                        //transfer_status true
                        //transfer_type true
                        holder.tvOrderStatus.setText("正在申请转单");
                        holder.tvTransferOrder.setVisibility(View.GONE);
                        holder.rlTransferInfo.setVisibility(View.VISIBLE);
                        holder.tvTransferName.setText(String.format("%s 正在申请向你转单", data.transfer_name));
                        holder.tvTransferReason.setText(String.format("理由：%s", data.transfer_reason));
                    }
                } else {
                    //显示正在配送
                    //transfer_status false
                    holder.rlTransferInfo.setVisibility(View.GONE);
                    //配送中显示转单按钮
                    holder.tvOrderStatus.setText("正在配送");
                    // The transfer button is considered only for service_waimai orders and stays
                    // hidden for all others. A merchant login sees it only when rider_is_merchant
                    // is true.
                    if (data.service_waimai) {
                        //本人是商家
                        if (loginData.merchant) {
                            if (data.rider_is_merchant) {
                                holder.tvTransferOrder.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvTransferOrder.setVisibility(View.GONE);
                            }
                        } else {
                            //不是商家：eid相等并且rider_is_merchant == false 时显示转单按钮
                            if (loginData.eid.equals(data.eid) && !data.rider_is_merchant) {
                                holder.tvTransferOrder.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvTransferOrder.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.tvTransferOrder.setVisibility(View.GONE);
                    }
                    break;
                }
            default:
                break;
        }
        String nickName = data.nick_name;
        String mobile = data.user_mobile;
        // Name and mobile share the first line, separated by four tab characters, and the address
        // goes on a second line.
        String userInfo = nickName + "\t\t\t\t" + mobile + "\n" + data.address;
        holder.tvUserInfo.setText(userInfo);
        holder.tvOrderTotalPrice.setText(data.pay_amount);


        // 商品数量
        int goodsTotalNumber = 0;
        ArrayList<SearchAllBean.SearchAllData.GoodsData> goods_list = data.goods_list;
        // A recycled holder still carries its nested adapter, so it is reused. A new one is built
        // only the first time this holder is bound.
        SubTakeOutSearchAdapter subTakeOutAdapter = (SubTakeOutSearchAdapter) holder.recyclerView.getAdapter();
        if (subTakeOutAdapter == null) {
            subTakeOutAdapter = new SubTakeOutSearchAdapter(context, goods_list, data.pay_amount, data.property);
        }
        // Runs on both paths, including right after construction, so a reused adapter always ends
        // up with this row's goods, amount and property.
        subTakeOutAdapter.updateData(goods_list, data.pay_amount, data.property);
        holder.recyclerView.setAdapter(subTakeOutAdapter);

        String goodsTotalStr = data.total_number;
        // An empty total_number counts as 0, and "3" produces "3个商品". Non-numeric text throws from
        // Integer.parseInt.
        goodsTotalNumber = TextUtils.isEmpty(goodsTotalStr) ? 0 : Integer.parseInt(goodsTotalStr);
        String goodsNumber = String.format("%d个商品", goodsTotalNumber);
        holder.tvGoodsTotalNumber.setText(goodsNumber);
        // deploy true shows the goods list and hides the summary total row; false does the
        // reverse.
        if (data.deploy) {
            holder.cbUpOrBottom.setText("收起");
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.llTotalMoneyTop.setVisibility(View.GONE);
        } else {
            holder.cbUpOrBottom.setText("");
            holder.recyclerView.setVisibility(View.GONE);
            holder.llTotalMoneyTop.setVisibility(View.VISIBLE);
        }

        // 上下折叠
        holder.rlRevealGood.setOnClickListener(v -> {
            boolean deploy = !data.deploy;
            holder.cbUpOrBottom.setChecked(deploy);
            data.deploy = deploy;
            notifyDataSetChanged();
        });
        // Reports the position captured when this row was last bound.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    /**
     * 绑定数据到结账ViewHolder
     *
     * @param holder   CheckOutSearchViewHolder
     * @param position item position
     * @param data     item data
     */
    private void bindCheckOutHolder(CheckOutSearchViewHolder holder, final int position, final SearchAllBean.SearchAllData data) {
        // 设置数据
        ImageLoader.load(context, data.avatar, R.drawable.icon_default_round_head_image, holder.userIconIv);

        // Null fields are passed to setText unchanged, for this and the amount below.
        holder.userNameTv.setText(data.nick_name);

        holder.moneyNumTv.setText(data.pay_amount);

        // A serial number of "0" is treated like an empty one and hides the line, while "12" shows
        // "流水号 #12".
        if (!TextUtils.isEmpty(data.serial_num) && !"0".equals(data.serial_num)) {
            holder.subOrderIdTv.setVisibility(View.VISIBLE);
            holder.subOrderIdTv.setText(String.format("流水号 #%s", data.serial_num));
        } else {
            holder.subOrderIdTv.setVisibility(View.GONE);
        }
        holder.tvPayableMoney.setText(data.total_amount);//应付金额

        // discount is parsed as a number: "0.00" hides the discount row and "5" shows it.
        // Non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(data.discount) && Double.parseDouble(data.discount) != 0) {
            holder.rlDiscount.setVisibility(View.VISIBLE);
            holder.tvDiscounts.setText(data.discount);//折扣
        } else {
            holder.rlDiscount.setVisibility(View.GONE);
        }
        String order_status = data.order_status;
        // Only order_status "2" or "6" labels the amount as paid. Any other value, null included,
        // labels it as still due, because equals is called on the literal.
        if ("2".equals(order_status) || "6".equals(order_status)) {
            holder.tvPaidMoneyHint.setText("实付");//实付
        } else {
            holder.tvPaidMoneyHint.setText("待付");//待付
        }
        holder.tvPaidMoney.setText(data.payment);//实付
        // The value is wrapped in a font tag so that Html.fromHtml colours it apart from its
        // label. The same pattern repeats for the lines below.
        holder.orderNumTv.setText(Html.fromHtml("订单编号:&nbsp;<font color=#36383a>" + data.order_id + "<font/>"));
        holder.tableNumTv.setText(Html.fromHtml("桌&nbsp;&nbsp;位&nbsp;&nbsp;号&nbsp;:&nbsp;<font color=#36383a>" + data.board_num + "<font/>"));
        if (!TextUtils.isEmpty(data.people_num)) {
            holder.peopleNumTv.setVisibility(View.VISIBLE);
            // cover_charge_type 0 labels people_num as a diner count. Any other value labels the
            // same number as a table count.
            if (data.cover_charge_type == 0) { // 按人数收费
                holder.peopleNumTv.setText(Html.fromHtml("就餐人数:&nbsp;<font color=#36383a>" + data.people_num + "<font/>"));
            } else { // 按桌数收费
                holder.peopleNumTv.setText(Html.fromHtml("就餐桌数:&nbsp;<font color=#36383a>" + data.people_num + "<font/>"));
            }
        } else {
            holder.peopleNumTv.setVisibility(View.GONE);
        }
        // As in the take-out row, an empty createtime is skipped, and the value is seconds scaled
        // to milliseconds.
        String formatTime = "";
        if (!TextUtils.isEmpty(data.createtime)) {
            long orderTime = Long.parseLong(data.createtime);
            formatTime = AppUtils.formatTimestamp(orderTime * 1000L, "yyyy-MM-dd HH:mm:ss");
        }
        holder.timeTv.setText(Html.fromHtml("下单时间:&nbsp;<font color=#36383a>" + formatTime + "<font/>"));
        // The general and special notes both follow one label, joined by a non-breaking space.
        holder.remarksTv.setText(Html.fromHtml("备注:&nbsp;<font color=#36383a>" + data.note_general + "<font/>&nbsp;<font color=#36383a>" + data.note_special + "<font/>"));
        // 取餐号
        if (TextUtils.isEmpty(data.meal_number)) {
            // Each pickup line is hidden when its value is empty, so recycled rows do not keep an
            // old value.
            holder.tvMealNumber.setVisibility(View.GONE);
        } else {
            holder.tvMealNumber.setVisibility(View.VISIBLE);
            holder.tvMealNumber.setText(Html.fromHtml("取餐号:&nbsp;" + data.meal_number));
        }
        // 取餐档口
        if (TextUtils.isEmpty(data.meal_stalls)) {
            holder.tvMealStalls.setVisibility(View.GONE);
        } else {
            holder.tvMealStalls.setVisibility(View.VISIBLE);
            holder.tvMealStalls.setText(Html.fromHtml("取餐档口:&nbsp;" + data.meal_stalls));
        }
        List<SearchAllBean.SearchAllData.GoodsData> goodsDataList = data.goods_list;
        // The description names only the first goods item plus the order's total_number. For
        // example, a total of "4" reads as that item's name followed by "等共4件商品". With a null or
        // empty list the expand checkbox is hidden.
        if (goodsDataList != null && goodsDataList.size() > 0) {
            SearchAllBean.SearchAllData.GoodsData goodsData = goodsDataList.get(0);
            holder.openCloseCb.setVisibility(View.VISIBLE);
            // If the first item is null, the checkbox still shows but the description text is not
            // set.
            if (goodsData != null) {
                holder.orderDescribeTv.setText(Html.fromHtml("<font color='#FFAA30'>" + goodsData.goods_name + "</font>" + "等共" + data.total_number + "件商品"));
            }
        } else {
            holder.orderDescribeTv.setText("");
            holder.openCloseCb.setVisibility(View.GONE);
        }

        // 商品列表
        SubCheckoutSearchAdapter subCheckoutSearchAdapter = (SubCheckoutSearchAdapter) holder.goodsDetailRv.getAdapter();
        // Same reuse pattern as the take-out row: the nested adapter survives recycling, and
        // setGoodsList refreshes it on each bind.
        if (subCheckoutSearchAdapter == null) {
            subCheckoutSearchAdapter = new SubCheckoutSearchAdapter(context, goodsDataList);
        }
        subCheckoutSearchAdapter.setGoodsList(goodsDataList);
        holder.goodsDetailRv.setAdapter(subCheckoutSearchAdapter);
        // selector holds the expanded state on the data item, so each bind restores both the
        // checkbox and the list visibility from it.
        holder.openCloseCb.setChecked(data.selector);
        if (data.selector) {
            holder.goodsDetailRv.setVisibility(View.VISIBLE);
        } else {
            holder.goodsDetailRv.setVisibility(View.GONE);
        }

        // 列表展开监听
        holder.openCloseCb.setOnClickListener(v -> {
            // Unlike the take-out row, which refreshes every row, this rebinds only the row at the
            // captured position.
            data.selector = !data.selector;
            notifyItemChanged(position);
        });

        // 打印订单
        holder.tvPrintOrder.setOnClickListener(v -> {
            // Without a listener, the print click has no effect.
            if (listener != null) {
                listener.onPrintClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnOrderActionListener(OnOrderActionListener listener) {
        // Only one listener is held. A new call replaces the previous one, and null turns both
        // callbacks off.
        this.listener = listener;
    }

    /**
     * Each callback receives the adapter position captured at bind time. onPrintClick comes from
     * the print button of checkout rows, and onItemClick from taps on take-out rows.
     */
    public interface OnOrderActionListener {
        void onPrintClick(int position);

        void onItemClick(int position);
    }

    /**
     * Take-out row holder. Its fields are filled by id from the row view during construction.
     */
    static class TakeOutSearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_transfer_order)
        TextView tvTransferOrder;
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
        @BindView(R.id.iv_notice)
        ImageView ivNotice;
        @BindView(R.id.tv_transfer_name)
        TextView tvTransferName;
        @BindView(R.id.tv_transfer_reason)
        TextView tvTransferReason;
        @BindView(R.id.rl_transfer_info)
        RelativeLayout rlTransferInfo;

        public TakeOutSearchViewHolder(View view) {
            super(view);
            // Fills the @BindView fields before onBindViewHolder reads them. Every id here must
            // exist in item_take_out_search.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Checkout row holder, filled the same way from the item_checkout_model row view.
     */
    static class CheckOutSearchViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_icon_iv)
        ImageView userIconIv;
        @BindView(R.id.user_name_tv)
        TextView userNameTv;
        @BindView(R.id.sub_order_id_tv)
        TextView subOrderIdTv;
        @BindView(R.id.linear_order_name)
        RelativeLayout linearOrderName;
        @BindView(R.id.tv_click_chose)
        TextView tvClickChose;
        @BindView(R.id.order_describe_tv)
        TextView orderDescribeTv;
        @BindView(R.id.open_close_cb)
        CheckBox openCloseCb;
        @BindView(R.id.goods_detail_rv)
        RecyclerView goodsDetailRv;
        // money info
        @BindView(R.id.tv_payable_money)
        TextView tvPayableMoney;
        @BindView(R.id.tv_discounts)
        TextView tvDiscounts;
        @BindView(R.id.rl_discount)
        RelativeLayout rlDiscount;
        @BindView(R.id.tv_paid_money_hint)
        TextView tvPaidMoneyHint;
        @BindView(R.id.tv_paid_money)
        TextView tvPaidMoney;
        @BindView(R.id.money_num_tv)
        TextView moneyNumTv;
        // personal info
        @BindView(R.id.table_num_tv)
        TextView tableNumTv;
        @BindView(R.id.people_num_tv)
        TextView peopleNumTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.order_num_tv)
        TextView orderNumTv;
        @BindView(R.id.tv_meal_number)
        TextView tvMealNumber;
        @BindView(R.id.tv_meal_stalls)
        TextView tvMealStalls;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        @BindView(R.id.tv_print_order)
        TextView tvPrintOrder;
        @BindView(R.id.parent_ll)
        LinearLayout parentLl;

        public CheckOutSearchViewHolder(View view) {
            super(view);
            // Every id declared above must exist in item_checkout_model, or holder creation fails
            // here.
            ButterKnife.bind(this, view);
        }
    }
}
