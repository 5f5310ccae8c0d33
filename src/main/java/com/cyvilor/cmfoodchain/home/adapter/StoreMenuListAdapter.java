/*
 * Lays out menu categories as rows, each with a title and a non-scrolling four-column grid of the
 * category's entries, served by a nested StoreMenuItemAdapter. If a recycled row already has a
 * grid adapter, bindMenuList reuses it and swaps in the new entries. It also re-registers the
 * grid's tap callback, so a tap reports both the category's row position and the entry's index to
 * the OnMenuItemSelectListener.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.home.bean.ShopMenuListBean;
import com.cyvilor.cmfoodchain.home.bean.StoreMenuBean;

import java.util.List;

public class StoreMenuListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ShopMenuListBean> shopMenuList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuList((StoreMenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuListHolder(parent, viewType);
    }

    public StoreMenuListAdapter(Context context, List<ShopMenuListBean> shopMenuListBeanList) {
        this.context = context;
        shopMenuList = shopMenuListBeanList;
    }

    public StoreMenuViewHolder createMenuListHolder(ViewGroup parent, int viewType) {
        StoreMenuViewHolder holder = new StoreMenuViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.item_store_menu_list, parent, false));
        return holder;
    }

    public void bindMenuList(StoreMenuViewHolder holder, int position) {
        ShopMenuListBean shopMenuListBean = shopMenuList.get(position);
        holder.tvStoreCategoryTitle.setText(shopMenuListBean.tabName);
        List<StoreMenuBean> storeMenuBeanList = shopMenuListBean.storeMenuLists;
        // A recycled holder keeps its grid adapter from the previous bind, so it is cast and
        // reused instead of being rebuilt on every bind. A fresh holder returns null here.
        StoreMenuItemAdapter adapter = (StoreMenuItemAdapter) holder.recyclerView.getAdapter();
        if (adapter == null) {
            adapter = new StoreMenuItemAdapter(context, storeMenuBeanList);
        }
        // Set on every bind, replacing the old callback, so the outer position reported matches
        // the row this holder now shows.
        adapter.setItemClickListener((view, index) -> {
            if (listener != null) {
                listener.onMenuItemSelect(position, index);
            }
        });
        // Called even on a new adapter: it assigns the list and triggers a redraw of the grid.
        adapter.setMenuList(storeMenuBeanList);
        // For a reused adapter this is the same instance; for a new one it attaches the adapter to
        // the grid.
        holder.recyclerView.setAdapter(adapter);
    }


    @Override
    public int getItemCount() {
        return shopMenuList == null ? 0 : shopMenuList.size();
    }


    public static class StoreMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_store_category_title)
        TextView tvStoreCategoryTitle;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        public StoreMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Grid inside the list must not scroll on its own
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 4) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
    }

    public void setOnMenuItemSelectListener(OnMenuItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnMenuItemSelectListener {
        /**
         * Both indexes are positions at bind time; for example, tapping the third cell in the
         * second category gives (1, 2).
         */
        public void onMenuItemSelect(int menuListPosition, int menuItemPosition);
    }

    private OnMenuItemSelectListener listener;
}
