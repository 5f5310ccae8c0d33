/*
 * Draws the categories of one menu, each row with a check box, an expand toggle and a nested list
 * of its goods handled by GlobalProductSubTwoAdapter. A change reported by the goods list pulls
 * the state up, and the category counts as checked only when all its goods are. Ticking a category
 * pushes its state down to every good. Both paths store the result in the shared CategoryData and
 * GoodData objects and report the category position to the listener, which GlobalProductAdapter
 * uses to recompute the menu's state.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecListBean;

import java.util.ArrayList;
import java.util.List;

public class GlobalProductSubAdapter extends RecyclerView.Adapter<GlobalProductSubAdapter.GlobalProductSubViewHolder> {
    private Context context;
    private List<GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData> categories;
    /**
     * Each bind overwrites this with the holder's nested adapter, so it refers to the row bound
     * most recently.
     */
    private GlobalProductSubTwoAdapter subTwoAdapter;

    public void setCategories(List<GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData> categories) {
        this.categories = categories;
    }

    public GlobalProductSubAdapter(Context context, List<GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public GlobalProductSubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GlobalProductSubViewHolder(LayoutInflater.from(context).inflate(R.layout.item_global_product_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(GlobalProductSubViewHolder holder, int position) {
        GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData category = categories.get(position);
        holder.cbChoseGoods.setText(category.category_name);
        holder.cbChoseGoods.setChecked(category.is_check);
        holder.cbExpansionCategory.setChecked(category.is_expansion);
        // Goods are shown only while the category is expanded.
        if (holder.cbExpansionCategory.isChecked()) {
            holder.recyclerViewProductSubTwo.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerViewProductSubTwo.setVisibility(View.GONE);
        }
        holder.rlCategory.setOnClickListener(v -> {
            // Each header click flips is_expansion from the toggle's current state and rebinds the
            // row to update visibility.
            category.is_expansion = !holder.cbExpansionCategory.isChecked();
            holder.cbExpansionCategory.setChecked(category.is_expansion);
            notifyItemChanged(position);
        });

        subTwoAdapter = (GlobalProductSubTwoAdapter) holder.recyclerViewProductSubTwo.getAdapter();
        // A recycled holder already owns a nested adapter; a new one is created only when none is
        // attached.
        if (subTwoAdapter == null) {
            subTwoAdapter = new GlobalProductSubTwoAdapter(context, category.goods);
        }
        subTwoAdapter.setOnItemCheckedListener((pos, isChecked) -> {
            // 所有商品都选中时品类才算选中
            boolean isSelectAll = true;
            // Example: goods X and Y, with X checked and Y not, give false; once Y is checked both
            // pass and the category becomes checked. Unlike the menu level, this scan also runs
            // when a good is unchecked, and an empty goods list counts as all checked.
            for (GlobalSpecListBean.GlobalSpecListData.MenuData.GoodData good : category.goods)
                if (!good.is_check) {
                    isSelectAll = false;
                    break;
                }
            category.is_check = isSelectAll;
            // This setChecked is programmatic, so the category box's own listener ignores it
            // through the isPressed check.
            holder.cbChoseGoods.setChecked(isSelectAll);
            // The listener passes the category position together with the good's state, not the
            // aggregate.
            if (listener != null)
                listener.onChecked(position, isChecked);
        });
        // setGoodList hands this category's goods to the reused adapter before it is attached.
        subTwoAdapter.setGoodList(category.goods);
        holder.recyclerViewProductSubTwo.setAdapter(subTwoAdapter);
        holder.cbChoseGoods.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a user tap cascades to every good in the category.
            if (buttonView.isPressed()) {
                category.is_check = isChecked;
                ArrayList<GlobalSpecListBean.GlobalSpecListData.MenuData.GoodData> goods = category.goods;
                for (int i = 0; i < goods.size(); i++) {
                    goods.get(i).is_check = isChecked;
                }
                if (listener != null)
                    listener.onChecked(position, isChecked);
                // All category rows are redrawn first, then the nested adapter held in
                // subTwoAdapter.
                notifyDataSetChanged();
                subTwoAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public static class GlobalProductSubViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_category) RelativeLayout rlCategory;
        @BindView(R.id.cb_chose_goods) CheckBox cbChoseGoods;
        @BindView(R.id.cb_expansion_category) CheckBox cbExpansionCategory;
        @BindView(R.id.recycler_view_product_sub_two) RecyclerView recyclerViewProductSubTwo;

        public GlobalProductSubViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            recyclerViewProductSubTwo.setLayoutManager(linearLayoutManager);
        }
    }

    //勾选回调
    private OnProductSubCheckedListener listener;

    public interface OnProductSubCheckedListener {
        void onChecked(int position, boolean isChecked);
    }

    public void setCheckedListener(OnProductSubCheckedListener listener) {
        this.listener = listener;
    }
}
