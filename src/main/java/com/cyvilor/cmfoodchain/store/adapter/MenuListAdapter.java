/*
 * Shows a list of MenuWaimaiBean.MenuData entries as text rows, with the selected one in a
 * different text color. onCreateViewHolder and onBindViewHolder forward to createItemViewHolder
 * and bindItem, and a row click reports the row view and position to the IndexCallback. Nothing
 * here changes the selector flags, so moving the highlight means updating them and notifying the
 * adapter from outside.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.common.IndexCallback;
import com.cyvilor.cmfoodchain.store.bean.MenuWaimaiBean;

import java.util.ArrayList;

public class MenuListAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<MenuWaimaiBean.MenuData> menuList;
    private IndexCallback onItemClickListener;

    public MenuListAdapter(Context context, ArrayList<MenuWaimaiBean.MenuData> menuList) {
        this.context = context;
        this.menuList = menuList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuListData) holder, position);
    }

    public MenuListData createItemViewHolder(ViewGroup parent, int viewType) {
        return new MenuListData(LayoutInflater.from(context).inflate(R.layout.item_menu_take_out_chose, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return menuList == null ? 0 : menuList.size();
    }

    public void bindItem(MenuListData menuListData, int position) {

        MenuWaimaiBean.MenuData menuData = menuList.get(position);

        // Both branches set a color because holders are recycled; setting it only for selected
        // rows would leave the highlight on a reused row.
        if (menuData.selector) {
            menuListData.tvMenu.setTextColor(context.getResources().getColor(R.color.color_FFB43E));
        } else {
            menuListData.tvMenu.setTextColor(context.getResources().getColor(R.color.color_555555));
        }
        menuListData.tvMenu.setText(menuData.menu_name);
        // The click reports the position captured when this row was bound.
        menuListData.itemView.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onIndex(menuListData.itemView, position);
            }
        });
    }

    public void setOnItemClickListener(IndexCallback onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public static class MenuListData extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_menu)
        TextView tvMenu;

        public MenuListData(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
