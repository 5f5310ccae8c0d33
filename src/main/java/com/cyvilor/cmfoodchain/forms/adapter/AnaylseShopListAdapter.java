/*
 * Shows a list of shops as checkable rows and writes the user's ticks back into the shop items
 * themselves. The adapter keeps the caller's list and inflates one checkbox row per shop. On each
 * bind it copies the name and checked flag into the row, then attaches a listener that updates
 * is_checked on that same item. Reading is_checked from the list afterwards gives the current
 * selection.
 */
package com.cyvilor.cmfoodchain.forms.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.forms.bean.ShopAnalyseListBean;

import java.util.ArrayList;

public class AnaylseShopListAdapter extends RecyclerView.Adapter<AnaylseShopListAdapter.AnalyseShopListViewHolder> {

    private Context context;
    /**
     * This is the same list object the caller passed in, so is_checked changes made here show up
     * in the caller's list.
     */
    private ArrayList<ShopAnalyseListBean.ShopAnalyseData> shopList;

    public AnaylseShopListAdapter(Context context, ArrayList<ShopAnalyseListBean.ShopAnalyseData> shopList) {
        this.context = context;
        this.shopList = shopList;
    }

    @Override
    public AnalyseShopListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnalyseShopListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_checkbox_right, parent, false));
    }

    @Override
    public void onBindViewHolder(AnalyseShopListViewHolder holder, int position) {
        ShopAnalyseListBean.ShopAnalyseData shopInfo = shopList.get(position);
        holder.commonCheckbox.setText(shopInfo.shop_name);
        holder.commonCheckbox.setChecked(shopInfo.is_checked);
        // Only user clicks update the data, not programmatic setChecked on recycled views
        holder.commonCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The listener from this row's previous binding is still attached when setChecked runs
            // above, so without this check a recycled row would overwrite is_checked on the shop
            // it showed before.
            if (buttonView.isPressed()) {
                shopInfo.is_checked = isChecked;
            }
        });

    }

    @Override
    public int getItemCount() {
        return shopList == null ? 0 : shopList.size();
    }

    static class AnalyseShopListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_checkbox)
        CheckBox commonCheckbox;

        public AnalyseShopListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
