/*
 * Shows a list of orders as rows, each with the buyer, the first ordered item and an item count,
 * amount, table, time, remarks and a nested list of every ordered item that can be folded open or
 * shut. Each order's own selector flag holds whether its item list is open. The row's checkbox
 * flips that flag and asks for the row to be bound again, and binding turns the flag into
 * visibility. setOrders either swaps in a new list or appends a page to the current one, then
 * redraws every row.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.bean.OrderBean;
import com.cyvilor.cmfoodchain.store.adapter.OrderDetailAdapter;
import com.cyvilor.cmfoodchain.utils.ImageLoader;
import com.cyvilor.cmfoodchain.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {


    private LayoutInflater inflater;
    private List<OrderBean.OrderData> orders;

    public OrderAdapter(Context context, List<OrderBean.OrderData> orders) {
        this.inflater = LayoutInflater.from(context);
        this.orders = orders;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.item_order, parent, false);
        return new OrderHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final OrderHolder holder, final int position) {
        final OrderBean.OrderData orderData = orders.get(position);
        String order_id = orderData.order_id;
        String nick_name = orderData.nick_name;
        String avatar = orderData.avatar;
        String pay_amount = orderData.pay_amount;
        String board_num = orderData.board_num;
        // createtime is a count of seconds held as text, so it is scaled to milliseconds for
        // DateUtils; for example "60" becomes 60000. A null or non-numeric value makes
        // Long.parseLong throw while binding.
        long createTime = Long.parseLong(orderData.createtime) * 1000L;
        String note_general = orderData.note_general;
        String note_special = orderData.note_special;

        updateGoodsVisibility(orderData.selector, holder);

        List<OrderBean.OrderData.OrderGoodData> goods_list = orderData.goods_list;
        // Rows are recycled, so both labels are cleared first; otherwise an order with no goods,
        // or with a null first item, would show the text left by the previous order.
        holder.goodsNameTv.setText("");
        holder.goodsNumTv.setText("");
        if (goods_list != null && goods_list.size() > 0) {
            OrderBean.OrderData.OrderGoodData orderGoodData = goods_list.get(0);
            if (orderGoodData != null) {
                String goods_name = orderGoodData.goods_name;
                holder.goodsNameTv.setText(goods_name);
                // The count is the size of the whole list, the named first item included; three
                // goods give a count of 3.
                holder.goodsNumTv.setText(String.format("等%d件商品", goods_list.size()));
            }
        }

        // Each holder keeps one item adapter for its whole life. The first bind creates it, and
        // later binds only hand it the new order's goods, which may be null.
        if ((holder.goodsDetailRv.getAdapter()) == null) {
            // 订单明细
            holder.goodsDetailRv.setAdapter(new OrderDetailAdapter(holder.itemView.getContext(), goods_list));
        } else {
            OrderDetailAdapter detailAdapter = (OrderDetailAdapter) holder.goodsDetailRv.getAdapter();
            detailAdapter.setGoods(goods_list);
        }

        holder.orderNumTv.setText(order_id);
        holder.userNameTv.setText(nick_name);
        holder.remarksTv.setText(String.format("%s%s", note_general, note_special));
        holder.timeTv.setText(DateUtils.format(createTime, "yyyy-MM-dd HH:mm:ss"));
        ImageLoader.loadRoundImage(inflater.getContext(), avatar, R.drawable.icon_default_round_head_image, holder.userIconIv);
        holder.incomeNumTv.setText(pay_amount);
        holder.tableNumTv.setText(board_num);

        holder.openCloseCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkbox状态与展开状态相反, 切换展开状态后刷新该条目
                orderData.selector = !orderData.selector;
                // Binding again runs updateGoodsVisibility with the flipped flag. The position is
                // the one captured when this listener was set, and the listener is replaced on
                // every bind.
                notifyItemChanged(position);
            }
        });
    }

    /**
     * 根据展开状态显示或隐藏商品明细
     */
    private void updateGoodsVisibility(boolean expanded, OrderHolder holder) {
        // Hiding uses GONE, so a closed row takes no space for the item list.
        if (expanded) {
            holder.goodsDetailRv.setVisibility(View.VISIBLE);
            holder.openCloseCb.setChecked(false);
        } else {
            holder.goodsDetailRv.setVisibility(View.GONE);
            holder.openCloseCb.setChecked(true);
        }
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    public void setOrders(List<OrderBean.OrderData> newOrders, boolean dataChanged) {
        // A null list leaves everything as it was and does not redraw. With dataChanged the
        // adapter keeps the caller's list object itself; otherwise the page is appended in place
        // to whatever list it holds, which may be one a caller passed in earlier.
        if (newOrders != null) {
            if (dataChanged) {
                this.orders = newOrders;
            } else {
                if (this.orders == null) {
                    this.orders = new ArrayList<>();
                }
                this.orders.addAll(newOrders);
            }

            notifyDataSetChanged();
        }
    }

    class OrderHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_icon_iv)
        ImageView userIconIv;
        @BindView(R.id.user_name_tv)
        TextView userNameTv;
        @BindView(R.id.goods_name_tv)
        TextView goodsNameTv;
        @BindView(R.id.goods_num_tv)
        TextView goodsNumTv;
        @BindView(R.id.open_close_cb)
        CheckBox openCloseCb;
        @BindView(R.id.goods_detail_rv)
        RecyclerView goodsDetailRv;
        @BindView(R.id.income_num_tv)
        TextView incomeNumTv;
        @BindView(R.id.order_num_tv)
        TextView orderNumTv;
        @BindView(R.id.table_num_tv)
        TextView tableNumTv;
        @BindView(R.id.time_tv)
        TextView timeTv;
        @BindView(R.id.remarks_tv)
        TextView remarksTv;
        /**
         * This field hides ViewHolder's own itemView; both point to the same root view.
         */
        public View itemView;

        public OrderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;

            // The item list's layout manager is set once per holder here, with horizontal
            // scrolling turned off, so binding only has to swap data.
            LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext()) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            llm.setSmoothScrollbarEnabled(true);

            goodsDetailRv.setLayoutManager(llm);
        }
    }

}
