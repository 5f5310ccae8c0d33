/*
 * Shows a list of menu categories, one item_category row each, with icons to sort, edit and delete
 * them. onBindViewHolder reads two flags from each CategoryData. is_certainly adds an icon to the
 * name and locks sorting for the first row, and is_goods disables deletion. Clicks are not handled
 * here; they are passed to the OnItemActionListener given to setListener, which is looked up at
 * click time, so it may be set after rows are bound.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.ClassificationBean;

import java.util.ArrayList;

/**
 * 分类设置适配器
 */

public class ClassificationAdapter extends RecyclerView.Adapter<ClassificationAdapter.ClassificationViewHolder> {
    /**
     * The list passed in is kept as given. getItemCount treats null as empty, while
     * onBindViewHolder reads it directly.
     */
    private ArrayList<ClassificationBean.ClassificationData.CategoryData> categories;
    private Context context;
    private OnItemActionListener listener;

    public ClassificationAdapter(Context context, ArrayList<ClassificationBean.ClassificationData.CategoryData> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public ClassificationAdapter.ClassificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ClassificationViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent,false));
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void onBindViewHolder(ClassificationAdapter.ClassificationViewHolder holder, int position) {
        ClassificationBean.ClassificationData.CategoryData category = categories.get(position);
        holder.tvCategoryName.setText(category.category_name);
        boolean isCertainly = category.is_certainly;
        if (isCertainly) {
            Drawable certainlyDrawable = context.getResources().getDrawable(R.drawable.menu_icon_discount_pre);
            // setCompoundDrawables draws a drawable only inside its bounds, so the bounds are set
            // to its minimum size first. The else branch clears the icon because a recycled holder
            // may still carry it from an earlier category.
            certainlyDrawable.setBounds(0, 0, certainlyDrawable.getMinimumWidth(), certainlyDrawable.getMinimumHeight());
            holder.tvCategoryName.setCompoundDrawables(null, null,
                    certainlyDrawable, null);
        } else {
            holder.tvCategoryName.setCompoundDrawables(null, null, null, null);
        }
        // Sorting is locked only for a flagged category in the first row. For example, a flagged
        // category at position 2 still gets the grey icon and a sort click. Both branches reset
        // the image and the listener because holders are reused.
        if (isCertainly && position == 0) {
            holder.ivSort.setImageResource(R.drawable.ic_sort_disable);
            holder.ivSort.setOnClickListener(null);
        } else {
            holder.ivSort.setImageResource(R.drawable.ic_sort_grey);
            holder.ivSort.setOnClickListener(view->{
                if (listener != null) listener.onSort(position);
            });
        }
        holder.ivEdit.setOnClickListener(view->{
            if (listener != null) listener.onEdit(category);
        });
        // Categories with is_goods true show the disabled delete icon and take no delete clicks.
        // All others report the bound category to onDelete.
        if (category.is_goods) {
            holder.ivDelete.setImageResource(R.drawable.ic_del_disable);
            holder.ivDelete.setOnClickListener(null);
        }
        else  {
            holder.ivDelete.setImageResource(R.drawable.ic_del_grey);
            holder.ivDelete.setOnClickListener(view->{
                if (listener != null) listener.onDelete(category);
            });
        }
    }

    public static class ClassificationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_category_name)
        TextView tvCategoryName;
        @BindView(R.id.iv_sort)
        ImageView ivSort;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        public ClassificationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the three row icons. Edit and delete receive the bound CategoryData, and sort
     * receives the position captured at bind time.
     */
    public interface OnItemActionListener {
        void onEdit(ClassificationBean.ClassificationData.CategoryData category);
        void onSort(int position);
        void onDelete(ClassificationBean.ClassificationData.CategoryData category);
    }

}
