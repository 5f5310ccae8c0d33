/*
 * Shows each menu as a checkbox above a nested list of its categories, and keeps the menu's
 * is_check in step with its categories' is_check. A category change from
 * GlobalCategorySubAdapter's check callback recomputes the menu flag. A tap on the menu checkbox
 * copies its state to every category. Both paths rebind the row through notifyItemChanged and
 * report to OnCategoryCheckListener. The menu and category objects are changed in place, so the
 * caller's list holds the current selection.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.GlobalSpecListBean;

import java.util.List;

/**
 * 全局规格的分类适配器
 */

public class GlobalCategoryAdapter extends RecyclerView.Adapter<GlobalCategoryAdapter.GlobalCategoryViewHolder>  {
    private List<GlobalSpecListBean.GlobalSpecListData.MenuData> menus;
    private Context context;
    private OnCategoryCheckListener listener;

    public GlobalCategoryAdapter(Context context, List<GlobalSpecListBean.GlobalSpecListData.MenuData> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public GlobalCategoryAdapter.GlobalCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GlobalCategoryAdapter.GlobalCategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_global_category, parent, false));
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    @Override
    public void onBindViewHolder(GlobalCategoryViewHolder holder, int position) {
        final GlobalSpecListBean.GlobalSpecListData.MenuData menu = menus.get(position);
        holder.cbChoseMenu.setText(menu.menu_name);
        holder.cbChoseMenu.setChecked(menu.is_check);
        final List<GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData> categories = menu.category;
        // A recycled holder keeps its nested adapter. That adapter is reused and given this menu's
        // categories, instead of a new one being built on each bind.
        GlobalCategorySubAdapter categoryAdapter = (GlobalCategorySubAdapter) holder.recyclerViewCategory.getAdapter();
        if (categoryAdapter == null) categoryAdapter = new GlobalCategorySubAdapter(context, categories);
        categoryAdapter.setCategories(categories);
        holder.recyclerViewCategory.setAdapter(categoryAdapter);
        // Checking a category marks the menu only when every category is checked. With three
        // categories, checking the last unchecked one gives true, while one still unchecked gives
        // false. Unchecking any category always clears the menu.
        categoryAdapter.setCheckedListener((i, isChecked) -> {
            if (isChecked) {
                boolean checkAll = true;
                for (GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData c : menu.category) {
                    if (!c.is_check) {
                        checkAll = false;
                        break;
                    }
                }
                menu.is_check = checkAll;
                holder.cbChoseMenu.setChecked(checkAll);
            } else {
                menu.is_check = false;
                holder.cbChoseMenu.setChecked(false);
            }
            // Rebinding the row passes the updated flags to both the menu checkbox and the nested
            // list.
            notifyItemChanged(position);
            if (listener != null)
                listener.onCheckChanged(position, isChecked);
        });
        holder.cbChoseMenu.setOnCheckedChangeListener((CompoundButton button, boolean isChecked)->{
            // isPressed filters out setChecked calls made from code, such as the one in the
            // category callback above or the one at the start of a later bind. Without it, those
            // calls would fire this listener and overwrite every category.
            if (button.isPressed()) {
                menu.is_check = isChecked;
                for (GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData c : categories)
                    c.is_check = isChecked;
                notifyItemChanged(position);
                if (listener != null)
                    listener.onCheckChanged(position, isChecked);
            }
        });
    }

    public static class GlobalCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_chose_menu)
        CheckBox cbChoseMenu;
        @BindView(R.id.recycler_view_category)
        RecyclerView recyclerViewCategory;

        public GlobalCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The nested list reports that it cannot scroll vertically, so vertical drags are left
            // to the outer list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            layoutManager.setSmoothScrollbarEnabled(true);
            recyclerViewCategory.setLayoutManager(layoutManager);

        }
    }

    public interface OnCategoryCheckListener {
        void onCheckChanged(int position, boolean isChecked);
    }

    public void setListener(OnCategoryCheckListener listener) {
        this.listener = listener;
    }
}
