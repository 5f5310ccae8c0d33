/*
 * Shows goods categories as a selectable list, one row per entry. The constructor and the first
 * bind mark the first entry selected. Each bind turns an entry's must-order flag, discount flag
 * and selector flag into icons, text color, weight and background. A row click only reports the
 * entry, its position and its cid to the registered listener; the click never changes which entry
 * is selected. The highlight therefore moves only when the caller changes the selector flags and
 * the rows are bound again.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.GoodsManagementBean;

import java.util.ArrayList;

public class GoodsCategoryAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private GoodsManagementBean.GoodsManagementData.GoodListData selectedItem;
    private ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData> goodsList;

    /**
     * Marks the first entry selected up front when the list is non-empty, so the first row draws
     * highlighted. A null or empty list leaves nothing marked, and getItemCount returns 0.
     */
    public GoodsCategoryAdapter(Context context, ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData> goodsList) {
        this.inflater = LayoutInflater.from(context);
        this.goodsList = goodsList;
        if (null != goodsList && goodsList.size() > 0) {
            goodsList.get(0).selector = true;
        }
    }

    public GoodsCategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
        return new GoodsCategoryViewHolder(inflater.inflate(R.layout.item_goods_category, parent, false));
    }

    public void bindCategory(GoodsCategoryViewHolder holder, int position) {
        final GoodsManagementBean.GoodsManagementData.GoodListData data = goodsList.get(position);
        String is_certainly = data.is_certainly;// 是否必点，"1"为必点
        holder.categoryNameTv.setText(data.category_name);

        if ("1".equals(is_certainly)) {
            holder.ivMustChoseMenu.setVisibility(View.VISIBLE);
        } else {
            holder.ivMustChoseMenu.setVisibility(View.GONE);
        }

        if (data.is_discount) {//有打折商品
            holder.ivDiscountMenu.setVisibility(View.VISIBLE);
        } else {
            holder.ivDiscountMenu.setVisibility(View.GONE);
        }

        // On the first bind selectedItem is still null, so it is pointed at entry 0 and flagged.
        // Later binds skip this, because this class never sets it back to null. Binding only
        // happens for positions below getItemCount, so get(0) finds an entry here.
        if (selectedItem == null) {
            selectedItem = goodsList.get(0);
            selectedItem.selector = true;
        }

        // Both branches set every styled property, because a recycled holder keeps the previous
        // row's look. Dropping a setter here would leak one category's highlight into another row.
        if (data.selector) {
            holder.itemView.setBackgroundResource(R.color.colorWhite);
            holder.indicatorCategoryV.setVisibility(View.VISIBLE);
            holder.categoryNameTv.setTextColor(inflater.getContext().getResources().getColor(R.color.color_333333));
            holder.categoryNameTv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.itemView.setBackgroundResource(R.color.color_F8F8F8);
            holder.indicatorCategoryV.setVisibility(View.GONE);
            holder.categoryNameTv.setTextColor(inflater.getContext().getResources().getColor(R.color.color_666666));
            holder.categoryNameTv.setTypeface(Typeface.DEFAULT);
        }
        // The lambda captures this entry and the position it had at bind time, and a rebind
        // replaces it. With no listener registered, a click does nothing.
        holder.itemView.setOnClickListener(view -> {
            if (categoryListener != null) {
                categoryListener.onCategoryClick(data, position, data.cid);
            }
        });
    }


    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Replaces the list and redraws every row. Unlike the constructor, it sets no selector flag
     * itself.
     */
    public void setGoodsList(ArrayList<GoodsManagementBean.GoodsManagementData.GoodListData> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    private CategoryClickListener categoryListener;

    public void setCategoryListener(CategoryClickListener listener) {
        this.categoryListener = listener;
    }

    public static class GoodsCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_must_chose_menu)
        ImageView ivMustChoseMenu;
        @BindView(R.id.iv_discount_menu)
        ImageView ivDiscountMenu;
        @BindView(R.id.category_name_tv)
        TextView categoryNameTv;
        @BindView(R.id.indicator_category_v)
        View indicatorCategoryV;

        public GoodsCategoryViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface CategoryClickListener {
        void onCategoryClick(GoodsManagementBean.GoodsManagementData.GoodListData data, int position, String id);
    }

    @Override
    public GoodsCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryHolder(parent, viewType);
    }

    /**
     * The cast holds because onCreateViewHolder only returns GoodsCategoryViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((GoodsCategoryViewHolder) holder, position);
    }
}
