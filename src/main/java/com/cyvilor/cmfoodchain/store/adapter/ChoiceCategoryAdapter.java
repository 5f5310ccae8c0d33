/*
 * Shows a single-choice list of categories for the add-estimate-clear data. The selected category
 * is kept in each item's selector flag and mirrored in selectedCategory. Binding paints the
 * selected row highlighted and the others grey. A tap moves the flag to the tapped item, reports
 * it to the registered listener and redraws the list.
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
import com.cyvilor.cmfoodchain.base.BaseApplication;
import com.cyvilor.cmfoodchain.store.bean.AddEstimateClearBean;

import java.util.ArrayList;

public class ChoiceCategoryAdapter extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<AddEstimateClearBean.AddEstimateClearData.CategoryData> categoryList;
    private OnCategorySelectListener listener;
    /**
     * Set either by a tap or by binding a row whose selector is already true, so a preset
     * selection is found once that row has been bound.
     */
    private AddEstimateClearBean.AddEstimateClearData.CategoryData selectedCategory;

    public ChoiceCategoryAdapter(Context context, ArrayList<AddEstimateClearBean.AddEstimateClearData.CategoryData> categoryList) {
        this.context = context;

        this.categoryList = categoryList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ChoiceMenuViewHolder) holder, position);
    }

    public ChoiceMenuViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return new ChoiceMenuViewHolder(LayoutInflater.from(context).inflate(R.layout.item_permission_choice,parent,false));
    }

    public void bindItem(ChoiceMenuViewHolder holder, int position) {

        // The list is read directly. A null list never reaches here because getItemCount then
        // returns 0.
        AddEstimateClearBean.AddEstimateClearData.CategoryData data = categoryList.get(position);

        holder.permissionCb.setText(data.category_name);
        // Binding records the selected item. This lets a later tap clear the flag of an item the
        // caller preset, without searching the list.
        if (data.selector) {
            selectedCategory = data;
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_FFBC3E));
        }else {
            holder.permissionCb.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.color_818181));
        }

        holder.itemView.setOnClickListener(v -> {

            // If no selected item is known yet, nothing is cleared. Other items that already have
            // selector set but were never bound keep it.
            if (selectedCategory == null) {
                selectedCategory = data;
                selectedCategory.selector = true;
            }else {
                selectedCategory.selector = false;
                selectedCategory = data;
                selectedCategory.selector = true;
            }

            if (listener != null) {
                listener.onCategorySelected(selectedCategory);
            }

            // A full redraw recolors both the old and the new row.
            notifyDataSetChanged();

        });

    }

    @Override
    public int getItemCount() {
        return categoryList == null? 0 : categoryList.size();
    }

    public static class ChoiceMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.permission_cb)
        CheckBox permissionCb;

        public ChoiceMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    public interface OnCategorySelectListener {
        void onCategorySelected(AddEstimateClearBean.AddEstimateClearData.CategoryData category);
    }

}
