/*
 * Lists an order's goods in a RecyclerView, followed by one summary row that shows the order total
 * and optional remarks. getItemCount reports the goods plus one. getItemViewType marks the
 * position equal to the goods count as the summary row, so onCreateViewHolder inflates a separate
 * layout for it. onBindViewHolder fills goods rows by position from goodsList and the summary row
 * from the stored strings.
 */
package com.cyvilor.cmfoodchain.shortorder.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.shortorder.bean.TakeOutOrderBean;

import java.text.DecimalFormat;
import java.util.List;

public class TakeOutGoodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * These are the view-type codes shared by getItemViewType and onCreateViewHolder: 0 for each
     * goods row, 1 for the single summary row.
     */
    private final int goodsViewType = 0;
    private final int dataViewType = 1;
    private List<TakeOutOrderBean.TakeOutOrderData.GoodsListData> goodsList;
    private Context context;
    private String orderTotalPrice;
    private String remarks;

    public TakeOutGoodListAdapter(Context context, List<TakeOutOrderBean.TakeOutOrderData.GoodsListData> goodsList, String orderTotalPrice, String remarks) {
        this.context = context;
        this.goodsList = goodsList;
        this.orderTotalPrice = orderTotalPrice;
        this.remarks = remarks;
    }

    /**
     * The list, total and remarks are replaced together, and every row is rebound, including the
     * trailing summary row.
     */
    public void updateData(List<TakeOutOrderBean.TakeOutOrderData.GoodsListData> shopList, String orderTotalPrice, String remarks) {
        this.goodsList = shopList;
        this.orderTotalPrice = orderTotalPrice;
        this.remarks = remarks;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        // The row after the last goods item shows the order total and remarks
        int count = goodsList == null ? 0 : goodsList.size();
        // With three goods, positions 0 to 2 are goods and position 3 is the summary row. With a
        // null list, position 0 is the summary row.
        if (position == count)
            return dataViewType;
        return goodsViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == goodsViewType) {
            view = LayoutInflater.from(context).inflate(R.layout.item_take_out_good_list, parent, false);
            return new TakeOutGoodListViewHolder(view);
        }
        view = LayoutInflater.from(context).inflate(R.layout.item_take_out_data, parent, false);
        return new TakeOutDataViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof TakeOutGoodListViewHolder) {
            TakeOutGoodListViewHolder holder = (TakeOutGoodListViewHolder) viewHolder;
            // Goods occupy positions 0 to size minus 1, so i indexes goodsList directly.
            if (goodsList == null || goodsList.size() <= 0)
                return;
            TakeOutOrderBean.TakeOutOrderData.GoodsListData item = goodsList.get(i);
            String goodsName = item.goods_name;
            String goodsNum = String.valueOf(item.goods_number);
            String price = item.total_price;
            holder.goodNameTv.setText(goodsName);
            holder.goodNumTv.setText(String.format("×%s", goodsNum));
            // total_price must parse as a number, because Double.valueOf throws otherwise. The
            // "#.##" pattern keeps at most two decimals and drops trailing zeros, so "12.50" shows
            // as ¥12.5 and "8.00" as ¥8.
            DecimalFormat decimalFormat = new DecimalFormat("#.##");
            String format = decimalFormat.format(Double.valueOf(price));
            holder.goodPriceTv.setText(String.format("¥%s", format));
        } else if (viewHolder instanceof TakeOutDataViewHolder) {
            TakeOutDataViewHolder dataHolder = (TakeOutDataViewHolder) viewHolder;
            dataHolder.tvOrderTotalPrice.setText(orderTotalPrice);
            // Null or empty remarks hide the line. Visibility is set in both branches because a
            // reused holder may carry the other state.
            if (TextUtils.isEmpty(remarks)) {
                dataHolder.tvRemarks.setVisibility(View.GONE);
            } else {
                dataHolder.tvRemarks.setVisibility(View.VISIBLE);
                dataHolder.tvRemarks.setText(String.format("备注：%s", remarks));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra one makes room for the summary row, which still appears when the list is null.
        return goodsList == null ? 1 : goodsList.size() + 1;
    }

    /**
     * ButterKnife.bind in each holder's constructor fills the annotated views by id before
     * onBindViewHolder uses them.
     */
    public static class TakeOutDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_total_price)
        TextView tvOrderTotalPrice;
        @BindView(R.id.tv_remarks)
        TextView tvRemarks;

        public TakeOutDataViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public static class TakeOutGoodListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.good_name_tv)
        TextView goodNameTv;
        @BindView(R.id.good_num_tv)
        TextView goodNumTv;
        @BindView(R.id.good_price_tv)
        TextView goodPriceTv;

        public TakeOutGoodListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
