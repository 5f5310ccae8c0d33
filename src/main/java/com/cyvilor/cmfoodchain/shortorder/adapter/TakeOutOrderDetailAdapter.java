/*
 * Lists the goods of one take-out order detail, one row per item showing name, optional spec,
 * quantity and total price. The constructor keeps the caller's list and an inflater.
 * onCreateViewHolder inflates a row, and its holder binds the four views. onBindViewHolder then
 * fills them from the item at that position.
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
import com.cyvilor.cmfoodchain.shortorder.bean.TakeOutOrderDetailBean;

import java.util.ArrayList;
import java.util.List;

public class TakeOutOrderDetailAdapter extends RecyclerView.Adapter<TakeOutOrderDetailAdapter.OrderDetailHolder> {

    private LayoutInflater inflater;
    /**
     * The caller's list itself, not a copy; null shows no rows.
     */
    private List<TakeOutOrderDetailBean.OrderDetailData.GoodsListBean> goodsList;

    public TakeOutOrderDetailAdapter(Context context, ArrayList<TakeOutOrderDetailBean.OrderDetailData.GoodsListBean> transactionBeen) {
        this.inflater = LayoutInflater.from(context);
        this.goodsList = transactionBeen;
    }

    @Override
    public OrderDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_transaction_record, parent, false);
        return new OrderDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderDetailHolder holder, int position) {
        TakeOutOrderDetailBean.OrderDetailData.GoodsListBean bean = goodsList.get(position);
        String goods_name = bean.goods_name;
        String property = bean.property;
        // Concatenating with "" turns goods_number into text, whatever its type.
        String quantity = bean.goods_number + "";
        String total_price = bean.total_price;
        // Both branches set visibility because a recycled row may carry either state. The spec
        // text is still set below even when the view is hidden.
        if (TextUtils.isEmpty(property)) {
            holder.goodSpecTv.setVisibility(View.GONE);
        } else {
            holder.goodSpecTv.setVisibility(View.VISIBLE);
        }
        holder.goodNameTv.setText(goods_name);
        holder.goodSpecTv.setText(String.format("(%s)", property));
        // e.g. goods_number 2 and total_price "18.00" show as "×2" and "¥18.00".
        holder.goodNumTv.setText(String.format("×%s", quantity));
        holder.goodPriceTv.setText(String.format("¥%s", total_price));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return goodsList == null ? 0 : goodsList.size();
    }



    public static class OrderDetailHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.good_name_tv)
        TextView goodNameTv;
        @BindView(R.id.good_spec_tv)
        TextView goodSpecTv;
        @BindView(R.id.good_num_tv)
        TextView goodNumTv;
        @BindView(R.id.good_price_tv)
        TextView goodPriceTv;

        public OrderDetailHolder(View itemView) {
            super(itemView);
            // Fills the four view fields this row reads in onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }
}
