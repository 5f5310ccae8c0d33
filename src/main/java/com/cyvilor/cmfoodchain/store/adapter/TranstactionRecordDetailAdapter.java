/*
 * Lists the goods of one trading record, each row showing its name, an optional spec in brackets,
 * a quantity or time unit, and a total price. onBindViewHolder picks each text from the goods
 * entry. The list is taken at construction and this adapter never replaces it.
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
import com.cyvilor.cmfoodchain.home.bean.TradingRecordBean;

import java.util.ArrayList;
import java.util.List;

public class TranstactionRecordDetailAdapter extends RecyclerView.Adapter<TranstactionRecordDetailAdapter.OrderDetailHolder> {
    private LayoutInflater inflater;
    private List<TradingRecordBean.TradingRecordData.GoodsListData> goods;


    public TranstactionRecordDetailAdapter(Context context, ArrayList<TradingRecordBean.TradingRecordData.GoodsListData> goods) {
        inflater = LayoutInflater.from(context);
        this.goods = goods;
    }

    @Override
    public OrderDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_transaction_record, parent, false);
        return new OrderDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderDetailHolder orderDetailHolder, int i) {
        TradingRecordBean.TradingRecordData.GoodsListData data = goods.get(i);
        String goods_name = data.goods_name;
        String property = data.property;
        // Concatenation turns the number into text, e.g. 2 becomes "2".
        String goods_number = data.goods_number + "";
        String total_price = data.total_price;

        // An empty or null property hides the spec. Otherwise "(%s)" wraps it, so "large" shows as
        // "(large)". VISIBLE is set explicitly because a recycled holder may still be hidden.
        if (TextUtils.isEmpty(property)) {
            orderDetailHolder.goodSpecTv.setVisibility(View.GONE);
        } else {
            orderDetailHolder.goodSpecTv.setVisibility(View.VISIBLE);
            orderDetailHolder.goodSpecTv.setText(String.format("(%s)", property));
        }
        orderDetailHolder.goodNameTv.setText(goods_name);

        String time_unit = data.time_unit;
        // A time_unit, when present, replaces the quantity entirely. Otherwise a quantity of 2
        // shows as "×2".
        if (TextUtils.isEmpty(time_unit)) {
            orderDetailHolder.goodNumTv.setText(String.format("×%s", goods_number));
        } else {
            orderDetailHolder.goodNumTv.setText(time_unit);
        }
        // total_price is already a string and is shown as given after ¥.
        orderDetailHolder.goodPriceTv.setText(String.format("¥%s", total_price));


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return goods == null ? 0 : goods.size();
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
        private View rootView;


        public OrderDetailHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            this.rootView = v;
        }
    }
}
