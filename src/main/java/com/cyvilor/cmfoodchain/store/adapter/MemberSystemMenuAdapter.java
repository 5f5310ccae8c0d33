/*
 * Shows a list of StoreMenuBean entries as text rows, each with a label and an image drawn above
 * the text. RecyclerView's onCreateViewHolder and onBindViewHolder hand off to
 * createItemViewHolder and bindItem. bindItem reads the bean at the position and wires a click
 * that reports the item view and position to the IndexCallback set through setOnItemClickListener.
 * setMenuList swaps the whole list and redraws every row.
 */
package com.cyvilor.cmfoodchain.store.adapter;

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

public class MemberSystemMenuAdapter extends RecyclerView.Adapter {
    private IndexCallback onItemClickListener;
    private Context context;
    private List<StoreMenuBean> menuList;

    public void setMenuList(List<StoreMenuBean> menuList) {
        this.menuList = menuList;
        notifyDataSetChanged();
    }

    public MemberSystemMenuAdapter(Context context, List<StoreMenuBean> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    public StoreMenuItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with the parent for its layout params but not attached, since
        // RecyclerView attaches item views itself.
        return new StoreMenuItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_store_menu, parent, false));
    }

    public void bindItem(StoreMenuItemViewHolder storeMenuItemViewHolder, int position) {
        StoreMenuBean storeMenuBean = menuList.get(position);
        storeMenuItemViewHolder.tvStoreItem.setText(storeMenuBean.menu);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the image is sized
        // to its own minimum width and height first.
        Drawable drawable = context.getResources().getDrawable(storeMenuBean.img);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        storeMenuItemViewHolder.tvStoreItem.setCompoundDrawables(null, drawable, null, null);
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks.
        storeMenuItemViewHolder.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onIndex(storeMenuItemViewHolder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return menuList == null ? 0 : menuList.size();
    }

    public void setOnItemClickListener(IndexCallback onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StoreMenuItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public static class StoreMenuItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_store_item)
        TextView tvStoreItem;

        public StoreMenuItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
