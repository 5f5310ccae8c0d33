/*
 * Shows the goods of one order in a RecyclerView, one row per good, with name, optional spec in
 * parentheses, quantity after "×" and price after "￥". The adapter keeps the caller's list by
 * reference, and setGoods swaps in a new list and redraws every row. Each holder gets its text
 * views through ButterKnife when it is created.
 */
package com.cyvilor.cmfoodchain.store.adapter;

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
import com.cyvilor.cmfoodchain.home.bean.OrderBean;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailHolder> {

    private LayoutInflater inflater;
    private List<OrderBean.OrderData.OrderGoodData> goodsList;

    public OrderDetailAdapter(Context mContext, List<OrderBean.OrderData.OrderGoodData> orderGoodData) {
        this.inflater = LayoutInflater.from(mContext);
        this.goodsList = orderGoodData;
    }

    @Override
    public OrderDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_detail, parent, false);
        return new OrderDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderDetailHolder holder, int position) {
        OrderBean.OrderData.OrderGoodData orderGoodData = goodsList.get(position);

        String goodsName = orderGoodData.goods_name;
        String goodSpec = orderGoodData.goods_spec;
        String goodNum = orderGoodData.goods_number;
        String goodPrice = orderGoodData.goods_price;

        // Both branches set visibility because rows are recycled: without the VISIBLE branch, a
        // row once hidden for a good with no spec would stay hidden for the next good that has
        // one.
        if (TextUtils.isEmpty(goodSpec)) {
            holder.goodSpecTv.setVisibility(View.GONE);
        } else {
            holder.goodSpecTv.setVisibility(View.VISIBLE);
        }
        holder.goodNameTv.setText(goodsName);
        // The text is set even when the view is hidden, so a null spec gives "(null)" that nobody
        // sees; a spec of "500g" shows "(500g)".
        holder.goodSpecTv.setText(String.format("(%s)", goodSpec));
        holder.goodNumTv.setText(String.format("×%s", goodNum));
        holder.goodPriceTv.setText(String.format("￥%s", goodPrice));
    }

    public void setGoods(List<OrderBean.OrderData.OrderGoodData> goods) {
        this.goodsList = goods;

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked to read it.
        return goodsList == null ? 0 : goodsList.size();
    }

    class OrderDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.good_name_tv)
        TextView goodNameTv;
        @BindView(R.id.good_spec_tv)
        TextView goodSpecTv;
        @BindView(R.id.good_num_tv)
        TextView goodNumTv;
        @BindView(R.id.good_price_tv)
        TextView goodPriceTv;

        private View rootView;

        public OrderDetailHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView and fails at creation if the row
            // layout lacks one of those ids.
            ButterKnife.bind(this ,itemView);
            rootView = itemView;
        }
    }
}
