/*
 * Shows one row per shop with its paid amount and order count, taken from the shop info items of
 * an overview result. The adapter only reads the list it is given. It inflates item_pandect rows
 * and copies three values into each on bind.
 */
package com.cyvilor.cmfoodchain.forms.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.forms.bean.PandectBean;

import java.util.ArrayList;

public class PandectAdapter extends RecyclerView.Adapter<PandectAdapter.PandectViewHolder> {

    private Context context;
    /**
     * The list is held by reference and never copied. It may be null, which counts as an empty
     * list.
     */
    private ArrayList<PandectBean.PandectData.ShopInfoData> shopInfoList;

    public PandectAdapter(Context context, ArrayList<PandectBean.PandectData.ShopInfoData> shopInfoList) {
        this.context = context;
        this.shopInfoList = shopInfoList;
    }

    @Override
    public PandectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PandectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pandect, parent, false));
    }

    @Override
    public void onBindViewHolder(PandectViewHolder holder, int position) {
        PandectBean.PandectData.ShopInfoData shopInfoData = shopInfoList.get(position);
        // pay_amount is shown as it is, while count goes through String.valueOf, so a shop with a
        // count of 7 shows "7".
        holder.tvMoney.setText(shopInfoData.pay_amount);
        holder.tvShopName.setText(shopInfoData.shop_name);
        holder.tvOrderNumber.setText(String.valueOf(shopInfoData.count));
    }

    @Override
    public int getItemCount() {
        return shopInfoList == null ? 0 : shopInfoList.size();
    }

    static class PandectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;
        @BindView(R.id.tv_money)
        TextView tvMoney;
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;

        public PandectViewHolder(View itemView) {
            super(itemView);
            // Binding here fills the three fields, so they are usable as soon as the holder
            // exists.
            ButterKnife.bind(this, itemView);
        }
    }
}
