/*
 * Shows the menus chosen for a print setting, one row per TypeMenuData. Each row has a two-colour
 * label whose prefix depends on is_waimai, a delete icon, and a non-scrolling three-column grid of
 * the menu's categories filled by a nested CategoryPrintMenuListSubAdapter. Delete taps are
 * reported to an OnMenuDeleteListener with the row's bean. Removing the bean from the list and
 * refreshing the view are left to the caller.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.CategoryCachePrintBean;

import java.util.ArrayList;

public class CategoryPrintMenuListAdapter extends RecyclerView.Adapter<CategoryPrintMenuListAdapter
        .CategoryPrintMenuViewHolder> {

    private Context context;
    /**
     * Optional, and delete taps are ignored while it is null.
     */
    private OnMenuDeleteListener listener;

    public void setListener(OnMenuDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Held by reference, so changes made by the caller show only after it notifies the adapter.
     */
    private ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> typeMenuList;

    public CategoryPrintMenuListAdapter(Context mContext,
                                        ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData> mTypeMenuList) {
        this.context = mContext;
        this.typeMenuList = mTypeMenuList;
    }

    public CategoryPrintMenuViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CategoryPrintMenuViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_print_category_list, parent, false));
    }

    public void bindHolder(CategoryPrintMenuViewHolder holder, final int position) {
        CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData typeMenuData =
                typeMenuList.get(position);

        String menuName = typeMenuData.menu_name;
        Spanned value;
        // Html.fromHtml turns the font tags into coloured spans: the prefix in #666666, then a
        // non-breaking space from &nbsp;, then the name in #333333. The prefix is one of two fixed
        // labels, chosen by is_waimai.
        if (typeMenuData.is_waimai) {
            value = Html.fromHtml("<font color='#666666'>外卖菜单:</font><font " +
                    "color='#333333'>&nbsp;" + menuName + "</font>");
        } else {
            value = Html.fromHtml("<font color='#666666'>堂食菜单:</font><font " +
                    "color='#333333'>&nbsp;" + menuName + "</font>");
        }
        holder.tvMenuName.setText(value);

        // A recycled holder keeps its sub-adapter and only receives the new category list, while a
        // fresh holder gets a new one.
        CategoryPrintMenuListSubAdapter categoryPrintSubAdapter = (CategoryPrintMenuListSubAdapter) holder.recyclerViewPrintCategory.getAdapter();
        if (categoryPrintSubAdapter == null) {
            categoryPrintSubAdapter = new CategoryPrintMenuListSubAdapter(context);
        }
        holder.recyclerViewPrintCategory.setAdapter(categoryPrintSubAdapter);
        // This call runs on both paths, so the grid always gets this row's category_list.
        categoryPrintSubAdapter.setCategoryList(typeMenuData.category_list);

        // The handler captures the bean, so the listener receives the menu this row was bound
        // with.
        holder.ivDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(typeMenuData);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty in getItemCount.
        return typeMenuList == null ? 0 : typeMenuList.size();
    }

    @Override
    public void onBindViewHolder(CategoryPrintMenuViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public CategoryPrintMenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    static class CategoryPrintMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_menu_name)
        AppCompatTextView tvMenuName;
        @BindView(R.id.iv_delete)
        AppCompatImageView ivDelete;
        @BindView(R.id.recycler_view_print_category)
        RecyclerView recyclerViewPrintCategory;

        public CategoryPrintMenuViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The grid has three columns. Vertical scrolling is off, so every category is laid out
            // inside the outer row and only the outer list scrolls.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerViewPrintCategory.setLayoutManager(gridLayoutManager);
        }
    }

    /**
     * onDelete receives the tapped row's TypeMenuData, the same object held in the adapter's list.
     */
    public interface OnMenuDeleteListener {
        void onDelete(CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData bean);
    }
}
