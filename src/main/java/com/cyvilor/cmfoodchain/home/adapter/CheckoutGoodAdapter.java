/*
 * Shows the goods lines of one checkout order in a RecyclerView, filling each row from a GoodsData
 * entry with its name, an optional spec in parentheses, the quantity and the total price. The list
 * is held by reference and swapped through setGoods, which the order-card adapter calls each time
 * it binds a card. getItemCount and onBindViewHolder both read the same goods field, so the row
 * count always matches the list being drawn.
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
import com.cyvilor.cmfoodchain.home.bean.CheckModelBean;

import java.text.DecimalFormat;
import java.util.List;

public class CheckoutGoodAdapter extends RecyclerView.Adapter<CheckoutGoodAdapter.CheckoutGoodViewHolder> {

    private Context context;
    /**
     * Caller's list, kept as given; a null list shows no rows.
     */
    private List<CheckModelBean.CheckModelData.GoodsData> goods;

    public CheckoutGoodAdapter(Context context, List<CheckModelBean.CheckModelData.GoodsData> goods) {
        this.context = context;
        this.goods = goods;
    }

    /**
     * Replaces the list reference and redraws every row, so any change of length or content is
     * picked up without per-item notifications.
     */
    public void setGoods(List<CheckModelBean.CheckModelData.GoodsData> goods) {
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public CheckoutGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckoutGoodViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(CheckoutGoodViewHolder holder, int position) {
        if (goods != null && goods.size() > 0) {
            CheckModelBean.CheckModelData.GoodsData goodsData = goods.get(position);
            String goods_name = goodsData.getGoods_name();
            String property = goodsData.getProperty();
            String goods_number = goodsData.getGoods_number();
            String total_price = goodsData.getTotal_price();
            // A null or empty property hides the spec view; its text is still set below, so a
            // recycled row never shows an older spec once it is made visible again.
            if (TextUtils.isEmpty(property)) {
                holder.goodSpecTv.setVisibility(View.GONE);
            } else {
                holder.goodSpecTv.setVisibility(View.VISIBLE);
            }
            holder.goodNameTv.setText(goods_name);
            holder.goodSpecTv.setText(String.format("(%s)", property));
            // A goods_number of "3" is shown as "×3".
            holder.goodNumTv.setText(String.format("×%s", goods_number));
            // The "#.##" pattern keeps at most two decimals and drops trailing zeros: "12.50"
            // becomes "¥12.5", "8.00" becomes "¥8", and "3.456" becomes "¥3.46". Double.valueOf
            // throws for null or non-numeric text.
            String priceStr = new DecimalFormat("#.##").format(Double.valueOf(total_price));
            holder.goodPriceTv.setText(String.format("¥%s", priceStr));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never asked for a position in
        // it.
        return goods == null ? 0 : goods.size();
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
            // Fills the four annotated TextView fields from itemView by their ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
