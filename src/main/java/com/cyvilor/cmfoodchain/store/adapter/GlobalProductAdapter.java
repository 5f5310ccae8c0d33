/*
 * Builds a three-level selection tree: each row is a menu with a check box, an expand toggle and a
 * nested list of its categories, drawn by GlobalProductSubAdapter, which in turn lists goods.
 * Ticking a menu pushes the state down to every category and good under it. A change reported from
 * the category list pulls the state up, and the menu counts as checked only when all of its
 * categories are. Each check change is saved in the shared MenuData objects, the row is redrawn,
 * and the optional listener gets the menu position and the state.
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

/**
 * 商品
 */
public class GlobalProductAdapter extends RecyclerView.Adapter<GlobalProductAdapter.GlobalProductViewHolder> {
    private Context context;
    private List<GlobalSpecListBean.GlobalSpecListData.MenuData> menus;

    public GlobalProductAdapter(Context context, List<GlobalSpecListBean.GlobalSpecListData.MenuData> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public GlobalProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GlobalProductViewHolder(LayoutInflater.from(context).inflate(R.layout.item_global_category, parent, false));
    }

    @Override
    public void onBindViewHolder(GlobalProductViewHolder holder, int position) {
        GlobalSpecListBean.GlobalSpecListData.MenuData menuData = menus.get(position);
        holder.cbChoseMenu.setText(menuData.menu_name);
        holder.cbChoseMenu.setChecked(menuData.is_check);
        holder.cbExpansionMenu.setChecked(menuData.is_expansion);
        // The nested list and its divider are shown only while the menu is expanded, so a
        // collapsed row is just its header.
        if (holder.cbExpansionMenu.isChecked()) {
            holder.recyclerViewCategory.setVisibility(View.VISIBLE);
            holder.viewLineCategory.setVisibility(View.VISIBLE);
        } else {
            holder.recyclerViewCategory.setVisibility(View.GONE);
            holder.viewLineCategory.setVisibility(View.GONE);
        }
        holder.rlMenu.setOnClickListener(v -> {
            // The flag is derived from the toggle's current state, so each header click flips it.
            // notifyItemChanged rebinds the row to apply the new visibility.
            menuData.is_expansion = !holder.cbExpansionMenu.isChecked();
            holder.cbExpansionMenu.setChecked(menuData.is_expansion);
            notifyItemChanged(position);
        });

        ArrayList<GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData> categories = menuData.category;
        GlobalProductSubAdapter adapter = (GlobalProductSubAdapter) holder.recyclerViewCategory.getAdapter();
        // A recycled holder keeps its nested adapter, so one is created only on first bind and
        // afterwards just pointed at this menu's categories.
        if (adapter == null)
            adapter = new GlobalProductSubAdapter(context, categories);
        adapter.setCategories(categories);
        // 该监听会被下面设置的监听替换
        adapter.setCheckedListener((pos, isChecked) -> {
            if (listener != null)
                listener.onChecked(position, isChecked);
        });
        holder.recyclerViewCategory.setAdapter(adapter);
        adapter.setCheckedListener((pos, isChecked) -> {
            // Example: in a menu with categories A and B where A is already checked, checking B
            // finds every is_check true, so the menu becomes checked. Unchecking any category
            // clears the menu at once without a scan. A menu with no categories counts as fully
            // checked.
            if (isChecked) {
                // 所有品类都选中时菜单才算选中
                boolean isSellectAll = true;
                for (GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData category : menuData.category)
                    if (!category.is_check) {
                        isSellectAll = false;
                        break;
                    }
                menuData.is_check = isSellectAll;
                holder.cbChoseMenu.setChecked(isSellectAll);
            } else {
                menuData.is_check = false;
                holder.cbChoseMenu.setChecked(false);
            }
            // The pos from the category list is dropped; the outer listener always receives the
            // menu position.
            notifyItemChanged(position);
            if (listener != null)
                listener.onChecked(position, isChecked);
        });
        holder.cbChoseMenu.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only a user tap cascades. setChecked calls made while binding or aggregating leave
            // the children alone.
            if (buttonView.isPressed()) {
                menuData.is_check = isChecked;
                for (GlobalSpecListBean.GlobalSpecListData.MenuData.CategoryData category : categories) {
                    category.is_check = isChecked;
                    for (GlobalSpecListBean.GlobalSpecListData.MenuData.GoodData good : category.goods)
                        good.is_check = isChecked;
                }
                // Rebinding the row runs this method again, which hands the updated categories
                // back to the nested adapter.
                notifyItemChanged(position);
                if (listener != null)
                    listener.onChecked(position, isChecked);
            }
        });
    }

    /**
     * Null menus yield an empty list.
     */
    @Override public int getItemCount() { return menus == null ? 0 : menus.size(); }

    public static class GlobalProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_menu) RelativeLayout rlMenu;
        @BindView(R.id.cb_chose_menu) CheckBox cbChoseMenu;
        @BindView(R.id.cb_expansion_menu) CheckBox cbExpansionMenu;
        @BindView(R.id.view_line_category) View viewLineCategory;
        @BindView(R.id.recycler_view_category) RecyclerView recyclerViewCategory;

        public GlobalProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The nested list never scrolls vertically itself, leaving vertical drags to the outer
            // list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            linearLayoutManager.setSmoothScrollbarEnabled(true);
            recyclerViewCategory.setLayoutManager(linearLayoutManager);
        }
    }

    //勾选回调
    private OnProductCheckedListener listener;

    public interface OnProductCheckedListener {
        void onChecked(int position, boolean isChecked);
    }

    public void setCheckedListener(OnProductCheckedListener listener) {
        this.listener = listener;
    }
}
