/*
 * Shows menu entries as cells whose text is the entry's name, with its image drawn above the text.
 * setMenuList swaps the list and also redraws every cell. Each tap is reported through an
 * IndexCallback with the tapped cell view and its position. StoreMenuListAdapter reuses one
 * instance per category row and replaces both the list and the callback on each bind.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.home.bean.StoreMenuBean;

import java.util.List;

public class StoreMenuItemAdapter extends RecyclerView.Adapter {
    private List<StoreMenuBean> menuList;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuItem((StoreMenuItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuItemHolder(parent, viewType);
    }

    public void setMenuList(List<StoreMenuBean> menuList) {
        this.menuList = menuList;
        // Needed so RecyclerView rebinds after the reference changes; without it the old cells
        // stay on screen.
        notifyDataSetChanged();
    }

    public StoreMenuItemAdapter(Context context, List<StoreMenuBean> storeMenuBeanList) {
        this.context = context;
        menuList = storeMenuBeanList;
    }

    public StoreMenuItemViewHolder createMenuItemHolder(ViewGroup parent, int viewType) {
        StoreMenuItemViewHolder holder = new StoreMenuItemViewHolder(LayoutInflater
                .from(context)
                .inflate(R.layout.item_store_menu, parent, false));
        return holder;
    }

    public void bindMenuItem(StoreMenuItemViewHolder holder, int position) {
        StoreMenuBean bean = menuList.get(position);
        holder.tvStoreItem.setText(bean.menu);
        // bean.img must be a drawable resource id; an unknown id throws
        // Resources.NotFoundException.
        Drawable drawable = context.getResources().getDrawable(bean.img);
        // setCompoundDrawables uses the drawable's bounds as given, so they are first set to its
        // minimum size. A drawable without bounds would draw at zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.tvStoreItem.setCompoundDrawables(null, drawable, null, null);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position passed is the one captured when this cell was bound.
                listener.onIndex(holder.itemView, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return menuList == null ? 0 : menuList.size();
    }


    public static class StoreMenuItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_store_item)
        TextView tvStoreItem;

        public StoreMenuItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private IndexCallback listener;

    public void setItemClickListener(IndexCallback indexCallback) {
        this.listener = indexCallback;
    }
}
