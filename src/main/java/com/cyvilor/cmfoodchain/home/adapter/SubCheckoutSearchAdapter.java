/*
 * Lists the goods of a search result as order lines showing name, optional spec, quantity and a
 * formatted total price. RecyclerView creates and binds rows through createCheckoutGoodHolder and
 * bindCheckoutGood. setGoodsList replaces the list and redraws every row. Rows have no tap
 * handling.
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

public class SubCheckoutSearchAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<SearchAllBean.SearchAllData.GoodsData> goodsList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCheckoutGood((CheckoutGoodViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCheckoutGoodHolder(parent, viewType);
    }

    public SubCheckoutSearchAdapter(Context context, List<SearchAllBean.SearchAllData.GoodsData> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    public void setGoodsList(List<SearchAllBean.SearchAllData.GoodsData> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public CheckoutGoodViewHolder createCheckoutGoodHolder(ViewGroup parent, int viewType) {
        return new CheckoutGoodViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false));
    }

    public void bindCheckoutGood(CheckoutGoodViewHolder holder, int position) {
        // A null or empty list shows nothing, since getItemCount is 0 in both cases.
        if (goodsList != null && goodsList.size() > 0) {
            SearchAllBean.SearchAllData.GoodsData goodsData = goodsList.get(position);
            String goodsName = goodsData.goods_name;
            String propertyName = goodsData.property;
            int goodNum = goodsData.goods_number;
            String price = goodsData.total_price;
            // Visibility is set on both branches because holders are reused; a spec hidden for one
            // item must reappear for the next.
            if (TextUtils.isEmpty(propertyName)) {
                holder.goodSpecTv.setVisibility(View.GONE);
            } else {
                holder.goodSpecTv.setVisibility(View.VISIBLE);
            }
            holder.goodNameTv.setText(goodsName);
            // The text is set even when the view is hidden; for example, a spec of "large" shows
            // as "(large)".
            holder.goodSpecTv.setText(String.format("(%s)", propertyName));
            // A quantity of 3 shows as ×3.
            holder.goodNumTv.setText(String.format("×%d", goodNum));
            // total_price must be a numeric string, since Double.valueOf throws on null or
            // non-numeric text. The #.## pattern keeps at most two decimals and drops trailing
            // zeros, so "12.50" shows as 12.5, "8.00" as 8, and "3.456" rounds to 3.46.
            String fmtPrice = new DecimalFormat("#.##").format(Double.valueOf(price));
            // Prefixed with the yuan sign, for example ¥12.5.
            holder.goodPriceTv.setText(String.format("¥%s", fmtPrice));
        }
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    public static class CheckoutGoodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.good_name_tv)
        TextView goodNameTv;
        @BindView(R.id.good_spec_tv)
        TextView goodSpecTv;
        @BindView(R.id.good_num_tv)
        TextView goodNumTv;
        @BindView(R.id.good_price_tv)
        TextView goodPriceTv;

        public CheckoutGoodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
