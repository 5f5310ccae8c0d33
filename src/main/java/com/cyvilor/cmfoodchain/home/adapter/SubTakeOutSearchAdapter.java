/*
 * Shows a take-out order in a RecyclerView as one row per goods item, followed by a single summary
 * row with the order total and remarks. getItemCount adds one to the goods count, and
 * getItemViewType picks the summary type for the position just past the last good.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it according to the
 * holder class. updateData swaps all three inputs and redraws the whole list.
 */
package com.cyvilor.cmfoodchain.home.adapter;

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
import com.cyvilor.cmfoodchain.home.bean.SearchAllBean;

import java.text.DecimalFormat;
import java.util.List;

public class SubTakeOutSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The two row types only need to differ; viewTypeGoods is also the type of every position that
     * is not the summary.
     */
    private final int viewTypeGoods = 0x00;
    private final int viewTypeData = 0x01;

    private Context context;
    private List<SearchAllBean.SearchAllData.GoodsData> goodsList;
    private String totalPrice;
    private String remarks;

    public SubTakeOutSearchAdapter(Context context, List<SearchAllBean.SearchAllData.GoodsData> goodsList, String totalPrice, String remarks) {
        this.context = context;
        this.goodsList = goodsList;
        this.totalPrice = totalPrice;
        this.remarks = remarks;
    }

    /**
     * Replaces the list and both summary strings together and redraws every row, since any of them
     * may change the summary row.
     */
    public void updateData(List<SearchAllBean.SearchAllData.GoodsData> goodsList, String totalPrice, String remarks) {
        this.goodsList = goodsList;
        this.totalPrice = totalPrice;
        this.remarks = remarks;
        notifyDataSetChanged();
    }

    /**
     * With 3 goods, positions 0 to 2 are goods rows and position 3 is the summary; with a null
     * list, position 0 is the summary.
     */
    @Override
    public int getItemViewType(int position) {
        // The last row (after all goods) shows the order summary
        return position == (goodsList == null ? 0 : goodsList.size()) ? viewTypeData : viewTypeGoods;
    }

    /**
     * Any view type other than viewTypeGoods gets the summary layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == viewTypeGoods
                ? new TakeOutGoodListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_take_out_good_list, parent, false))
                : new TakeOutDataViewHolder(LayoutInflater.from(context).inflate(R.layout.item_take_out_data, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TakeOutGoodListViewHolder) {
            TakeOutGoodListViewHolder goodListViewHolder = (TakeOutGoodListViewHolder) holder;
            // Goods rows exist only when the list has items, so position here always indexes a
            // real good.
            if (goodsList != null && goodsList.size() > 0) {
                SearchAllBean.SearchAllData.GoodsData goodsData = goodsList.get(position);
                String goods_name = goodsData.goods_name;
                String goodsNumber = String.valueOf(goodsData.goods_number);
                String total_price = goodsData.total_price;
                goodListViewHolder.goodNameTv.setText(goods_name);
                goodListViewHolder.goodNumTv.setText(String.format("×%s", goodsNumber));
                // total_price is parsed as a number and shown with at most two decimals and no
                // trailing zeros, so "12.50" becomes "12.5" and "8.00" becomes "8".
                String formatTotalPrice = new DecimalFormat("#.##").format(Double.valueOf(total_price));
                goodListViewHolder.goodPriceTv.setText(String.format("¥%s", formatTotalPrice));
            }
        } else if (holder instanceof TakeOutDataViewHolder) {
            TakeOutDataViewHolder dataViewHolder = (TakeOutDataViewHolder) holder;
            dataViewHolder.tvOrderTotalPrice.setText(totalPrice);
            // A null or empty remark hides the remarks line altogether instead of showing the
            // label with no text.
            if (TextUtils.isEmpty(remarks)) {
                dataViewHolder.tvRemarks.setVisibility(View.GONE);
            } else {
                dataViewHolder.tvRemarks.setVisibility(View.VISIBLE);
                dataViewHolder.tvRemarks.setText(String.format("备注：%s", remarks));
            }
        }
    }

    /**
     * A null list still yields one row, so the summary row is always present.
     */
    @Override
    public int getItemCount() {
        return goodsList == null ? 1 : goodsList.size() + 1;
    }

    /**
     * Holder for a goods row; its three text views are injected by ButterKnife.bind from the row
     * view.
     */
    public static class TakeOutGoodListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.good_name_tv)
        TextView goodNameTv;
        @BindView(R.id.good_num_tv)
        TextView goodNumTv;
        @BindView(R.id.good_price_tv)
        TextView goodPriceTv;

        public TakeOutGoodListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the summary row, with the total price and remarks text views.
     */
    public static class TakeOutDataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_total_price)
        TextView tvOrderTotalPrice;
        @BindView(R.id.tv_remarks)
        TextView tvRemarks;

        public TakeOutDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
