/*
 * Shows print-cache categories as a RecyclerView list of checkboxes. The owner hands in a list
 * with setCategoryList, which redraws every row. Each row shows the category name and its is_check
 * state. Rows flagged is_selected are grey and disabled. Enabled rows write user taps back into
 * is_check on the same category object, so the caller reads the choices straight from the list it
 * passed in.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.CategoryCachePrintBean;

import java.util.ArrayList;

public class CategoryPrintMenuListSubAdapter extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData.CategoryData> categoryList;

    /**
     * Keeps the caller's list itself, not a copy, so checkbox taps change the caller's category
     * objects. Passing null makes getItemCount return 0 and shows an empty list.
     */
    public void setCategoryList(ArrayList<CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData.CategoryData> categoryList) {
        this.categoryList = categoryList;
        notifyDataSetChanged();
    }

    public CategoryPrintMenuListSubAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CategoryCachePositionViewHolder) holder, position);
    }

    public CategoryCachePositionViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return new CategoryCachePositionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_checkbox_left,parent,false));
    }

    /**
     * Only runs for positions below getItemCount, so categoryList is non-null here in practice;
     * the null check guards a direct call.
     */
    public void bindItem(CategoryCachePositionViewHolder holder, int position) {

        if (categoryList != null) {
            CategoryCachePrintBean.CategoryCachePrintData.MenuData.TypeMenuData.CategoryData category = categoryList.get(position);

            holder.commonCheckbox.setText(category.category_name);
            holder.commonCheckbox.setChecked(category.is_check);

            // An is_selected category is locked: the checkbox is disabled so it cannot be toggled,
            // and the name is drawn in light grey.
            if (category.is_selected) {
                holder.commonCheckbox.setEnabled(false);
                holder.commonCheckbox.setTextColor(context.getResources().getColor(R.color.color_cccccc));
            }else {
                holder.commonCheckbox.setEnabled(true);
                holder.commonCheckbox.setTextColor(context.getResources().getColor(R.color.color_333333));
                holder.commonCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // setChecked during binding can fire a listener left on a recycled holder.
                    // isPressed is false then, so only a real tap writes is_check.
                    if (buttonView.isPressed()) {
                        category.is_check = isChecked;
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        return categoryList == null? 0 : categoryList.size();
    }

    static class CategoryCachePositionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.common_checkbox)
        CheckBox commonCheckbox;

        public CategoryCachePositionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
