/*
 * Shows a RecyclerView of store menu entries, each a TextView with the entry's menu text and its
 * image drawn above it. Tapping a row reports that entry's menu text and position to the
 * IndexCallback set through setClickListener. Entries come only from the list passed to the
 * constructor, as nothing here replaces it.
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

public class IndexMenuItemAdapter extends RecyclerView.Adapter<IndexMenuItemAdapter.IndexMenuItemViewHolder> {

    private Context context;
    private List<StoreMenuBean> menuItems;
    /**
     * Null until setClickListener; taps are ignored while it is null.
     */
    private IndexCallback clickListener;

    public IndexMenuItemAdapter( Context context,  List<StoreMenuBean> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public IndexMenuItemViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return new IndexMenuItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_store_menu, parent, false));
    }

    @Override
    public void onBindViewHolder( IndexMenuItemViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so this line runs only with a non-null list and
        // a valid position.
        StoreMenuBean menuBean = menuItems.get(position);
        holder.tvStoreItem.setText(menuBean.menu);
        // img is used as a drawable resource id. setCompoundDrawables draws with the drawable's
        // own bounds, which start empty, so they are set to its minimum width and height first or
        // the icon would not show.
        Drawable drawable = context.getResources().getDrawable(menuBean.img);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.tvStoreItem.setCompoundDrawables(null, drawable, null, null);
        // The listener is read at click time, so setting it after binding still takes effect.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onIndex( menuBean.menu, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return menuItems == null ? 0 : menuItems.size();
    }

    public void setClickListener(IndexCallback clickListener){
        this.clickListener = clickListener;
    }

    public static class IndexMenuItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_store_item)
        TextView tvStoreItem;
        public IndexMenuItemViewHolder( View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
