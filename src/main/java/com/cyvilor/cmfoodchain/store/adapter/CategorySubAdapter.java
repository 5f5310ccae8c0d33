/*
 * Lists the categories of one print group as checkboxes inside a parent PrintCateGoryAdapter row.
 * A tap flips the category's is_selected flag. It then sets the group's is_all_chose flag from
 * whether every category is now selected and redraws both this list and the parent list, so the
 * parent can show the group-level state.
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
import com.cyvilor.cmfoodchain.store.bean.PrintCategoryBean;

import java.util.ArrayList;

public class CategorySubAdapter extends RecyclerView.Adapter{

    private Context context;
    private ArrayList<PrintCategoryBean.PrintCategoryData.CategoryListBean> categoryList;
    /**
     * The group this list belongs to. Taps write the category list and the all-chosen flag back
     * into it.
     */
    PrintCategoryBean.PrintCategoryData categoryData;
    /**
     * Notified after every tap so the parent row can redraw its own state from categoryData.
     */
    private PrintCateGoryAdapter parentAdapter;

    public void setCategoryList(ArrayList<PrintCategoryBean.PrintCategoryData.CategoryListBean> categoryList) {
        this.categoryList = categoryList;
        // Only a non-empty list triggers a redraw. Passing null or an empty list replaces the
        // data, but rows already on screen stay until something else refreshes the view.
        if (this.categoryList != null && this.categoryList.size() > 0) {
            notifyDataSetChanged();
        }
    }

    public CategorySubAdapter(Context context, PrintCategoryBean.PrintCategoryData categoryData , PrintCateGoryAdapter parentAdapter) {
        this.context = context;
        this.categoryData = categoryData;
        this.parentAdapter = parentAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((CategorySubViewHolder) holder, position);
    }

    public CategorySubViewHolder createItemViewHolder(ViewGroup parent, int type) {
        return new CategorySubViewHolder(LayoutInflater.from(context).inflate(R.layout.item_print_category_sub,parent,false));
    }

    public void bindItem(CategorySubViewHolder holder, int position) {

        if (categoryList != null) {
            PrintCategoryBean.PrintCategoryData.CategoryListBean categoryListBean = categoryList.get(position);
            holder.cbCategory.setText(categoryListBean.getCategory_name());
            holder.cbCategory.setChecked(categoryListBean.isIs_selected());
            // A plain click listener is used, so the toggle is driven by the stored flag and not
            // by the checkbox's own checked state.
            holder.cbCategory.setOnClickListener(v -> {
                // Attaches this list to the group before changing it, so the group holds the same
                // objects that the flag toggle below changes.
                categoryData.setCategory_list(categoryList);
                categoryListBean.setIs_selected(!categoryListBean.isIs_selected());
                // Example: three categories with two selected. Tapping the third selects it, the
                // loop finds no unselected entry, and is_all_chose becomes true. Tapping any one
                // again sets it back to false.
                boolean isAllChose = true;
                for (int i = 0; i < categoryList.size(); i++) {
                    if (!categoryList.get(i).isIs_selected()) {
                        isAllChose = false;
                        break;
                    }
                }
                if (isAllChose) {
                    categoryData.setIs_all_chose(true);
                }else {
                    categoryData.setIs_all_chose(false);
                }
                // Redraws this list so the checkbox matches the flag, and redraws the parent so it
                // shows the new all-chosen state.
                notifyDataSetChanged();
                parentAdapter.notifyDataSetChanged();
            });
        }

    }

    @Override
    public int getItemCount() {
        return categoryList == null? 0 : categoryList.size();
    }

    public static class CategorySubViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_category)
        CheckBox cbCategory;

        public CategorySubViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
