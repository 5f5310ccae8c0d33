/*
 * Lists shops by name only, one text row each, reading from the shop list the caller passes in. It
 * uses the same item type as the checkable shop list but ignores is_checked, and it sets no click
 * handling on the rows.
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
import com.cyvilor.cmfoodchain.forms.bean.ShopAnalyseListBean;

import java.util.ArrayList;

public class ChoiceShopAdapter extends RecyclerView.Adapter<ChoiceShopAdapter.ChoiceShopViewHolder> {

    private Context context;
    private ArrayList<ShopAnalyseListBean.ShopAnalyseData> shopList;

    public ChoiceShopAdapter(Context context, ArrayList<ShopAnalyseListBean.ShopAnalyseData> lists) {
        this.context = context;
        this.shopList = lists;
    }

    @Override
    public ChoiceShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows come from item_choise_shop_analyse, which must contain tv_shop_name, or holder
        // creation fails.
        return new ChoiceShopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_choise_shop_analyse, parent, false));
    }

    @Override
    public void onBindViewHolder(ChoiceShopViewHolder holder, int position) {
        ShopAnalyseListBean.ShopAnalyseData data = shopList.get(position);
        holder.tvShopName.setText(data.shop_name);
    }

    @Override
    public int getItemCount() {
        // With a null list the adapter reports no rows, so get(position) is never reached.
        return shopList == null ? 0 : shopList.size();
    }

    static class ChoiceShopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;

        public ChoiceShopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
