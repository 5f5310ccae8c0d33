/*
 * Lists saved category print settings by their setting_name, with delete and edit actions on each
 * row. Neither action changes the list here. Both hand the row's CategoryPrintData to an
 * OnCategoryPrintActionListener, and the caller must update the list and notify the adapter
 * itself. The RecyclerView hooks forward to createHolder and bindHolder.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.CategoryPrintBean;

import java.util.ArrayList;

public class CategoryPrintListAdapter extends RecyclerView.Adapter<CategoryPrintListAdapter
        .CategoryPrintListViewHolder> {

    private Context context;
    private ArrayList<CategoryPrintBean.CategoryPrintData> dataList;
    /**
     * Optional, and taps on delete or edit do nothing while it is null. It is read at tap time, so
     * setting it after binding still takes effect.
     */
    private OnCategoryPrintActionListener listener;

    public void setListener(OnCategoryPrintActionListener listener) {
        this.listener = listener;
    }

    public CategoryPrintListAdapter(Context mContext, ArrayList<CategoryPrintBean.CategoryPrintData> mDataList) {
        this.context = mContext;
        this.dataList = mDataList;
    }

    public CategoryPrintListViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CategoryPrintListViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_category_print_list, parent, false));
    }

    public void bindHolder(CategoryPrintListViewHolder holder, final int position) {
        CategoryPrintBean.CategoryPrintData categoryPrintData = dataList.get(position);

        holder.tvCategoryPrintName.setText(categoryPrintData.setting_name);

        // Both click handlers capture the bean rather than the position, so the listener gets the
        // data this row was bound with.
        holder.tvDelete.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDelete(categoryPrintData);
            }
        });

        holder.tvEdit.setOnClickListener(v -> {
            if (listener != null) {
                listener.onEdit(categoryPrintData);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty in getItemCount.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(CategoryPrintListViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public CategoryPrintListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    static class CategoryPrintListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_category_print_name)
        TextView tvCategoryPrintName;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tv_edit)
        TextView tvEdit;

        public CategoryPrintListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each callback receives the element taken from the adapter's list, so the caller can locate
     * it in the list it passed in.
     */
    public interface OnCategoryPrintActionListener {
        void onDelete(CategoryPrintBean.CategoryPrintData bean);

        void onEdit(CategoryPrintBean.CategoryPrintData bean);
    }
}
