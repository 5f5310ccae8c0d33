/*
 * Shows a flat list of categories, one check box per row, with its text and checked state taken
 * from each CategoryData. When the user taps a box, the new state is written back into that
 * CategoryData, the optional listener gets the row index and the state, and then the whole list is
 * redrawn. setCategories swaps the list without notifying, so the caller must trigger a refresh
 * itself.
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
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecListBean;

import java.util.List;

/**
 * 品类
 */
public class GlobalCategorySubAdapter extends RecyclerView.Adapter<GlobalCategorySubAdapter.GlobalCategorySubViewHolder> {
    private Context context;
    private List<GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData> categories;

    public void setCategories(List<GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData> categories) {
        this.categories = categories;
    }

    public GlobalCategorySubAdapter(Context context, List<GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public GlobalCategorySubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GlobalCategorySubViewHolder(LayoutInflater.from(context).inflate(R.layout.item_global_category_sub, parent, false));
    }

    @Override
    public void onBindViewHolder(GlobalCategorySubViewHolder holder, int position) {
        GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData categoryData = categories.get(position);
        holder.cbChoseCategory.setText(categoryData.category_name);
        holder.cbChoseCategory.setChecked(categoryData.is_check);
        holder.cbChoseCategory.setOnCheckedChangeListener((buttonView, isChecked)->{
            // A recycled holder still carries the listener of the row it showed before, and the
            // setChecked call above can fire it. Requiring a pressed button stops such
            // programmatic changes from writing into the wrong CategoryData.
            if (buttonView.isPressed()) {
                categoryData.is_check = isChecked;
                if (listener != null)
                    listener.onChecked(position, isChecked);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        return categories == null ? 0 : categories.size();
    }

    public static class GlobalCategorySubViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_chose_category)
        CheckBox cbChoseCategory;

        public GlobalCategorySubViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    //勾选回调
    private OnCategoryCheckedListener listener;

    public interface OnCategoryCheckedListener {
        void onChecked(int position, boolean isChecked);
    }

    public void setCheckedListener(OnCategoryCheckedListener listener) {
        this.listener = listener;
    }
}
