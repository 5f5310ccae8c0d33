/*
 * Lists print categories as groups, each a select-all checkbox over a nested, non-scrolling list
 * of its categories handled by CategorySubAdapter. Toggling the checkbox writes the group's
 * is_all_chose and every child's is_selected into the shared data objects, then rebinds all rows
 * so the nested lists redraw from that data. Selection state lives only in those data objects,
 * which the caller also holds by reference.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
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

public class PrintCateGoryAdapter extends RecyclerView.Adapter<PrintCateGoryAdapter.PrintCateGoryViewHolder> {

    private Context context;
    private ArrayList<PrintCategoryBean.PrintCategoryData> categories;

    public PrintCateGoryAdapter(Context context, ArrayList<PrintCategoryBean.PrintCategoryData> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public PrintCateGoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PrintCateGoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_print_category, parent, false));
    }

    @Override
    public void onBindViewHolder(PrintCateGoryViewHolder holder, int position) {
        // Nothing is bound for a null or empty list.
        if (categories == null || !(categories.size() > 0)) {
            return;
        }
        final PrintCategoryBean.PrintCategoryData data = categories.get(position);
        holder.cbReception.setText(data.getMenu_name());
        // Setting the checked state from the data on every bind keeps the flag and the view in
        // step before any click.
        holder.cbReception.setChecked(data.isIs_all_chose());
        holder.cbReception.setOnClickListener(view -> {
            //更新数据源
            data.setIs_all_chose(!data.isIs_all_chose());
            // For example, in a group with three categories, checking it marks all three selected
            // and unchecking it clears all three.
            if (holder.cbReception.isChecked()) {
                ArrayList<PrintCategoryBean.PrintCategoryData.CategoryListBean> list = data.getCategory_list();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIs_selected(true);
                }
            } else {
                ArrayList<PrintCategoryBean.PrintCategoryData.CategoryListBean> list = data.getCategory_list();
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIs_selected(false);
                }
            }
            // A full refresh rebinds every group, so each nested adapter receives its updated
            // list.
            notifyDataSetChanged();
        });
        // The nested adapter is kept on the holder's list and reused on rebind to the same group,
        // where only its category list is replaced. A row recycled from another group gets a new
        // one, so its toggles write this group.
        CategorySubAdapter subAdapter = (CategorySubAdapter) holder.recyclerView.getAdapter();
        if (subAdapter == null || subAdapter.categoryData != data) {
            subAdapter = new CategorySubAdapter(context, data, this);
        }
        subAdapter.setCategoryList(data.getCategory_list());
        holder.recyclerView.setAdapter(subAdapter);
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    public static class PrintCateGoryViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.cb_reception)
        CheckBox cbReception;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        public PrintCateGoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Vertical scrolling is turned off so the nested list lays out all its rows while the
            // outer list does the scrolling.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }
}
