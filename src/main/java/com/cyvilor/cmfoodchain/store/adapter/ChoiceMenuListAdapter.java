/*
 * Shows a list of menus in a RecyclerView, each row with the menu name and an indicator that
 * appears only for menus whose status is "1". A tap on a row is passed to an optional
 * IndexCallback with that row's data and position; the adapter keeps no selection of its own.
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
import com.cyvilor.cmfoodchain.store.bean.MenuListBean;

import java.util.ArrayList;

public class ChoiceMenuListAdapter extends RecyclerView.Adapter<ChoiceMenuListAdapter.ChoiceMenuListViewHolder> {

    /**
     * The list is kept by reference, so callers that change it must notify the adapter themselves
     * for rows to update.
     */
    private ArrayList<MenuListBean.MenuData> menuList;
    private Context context;
    private IndexCallback listener;

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }

    public ChoiceMenuListAdapter(Context context, ArrayList<MenuListBean.MenuData> menuList){
        this.context = context;
        this.menuList = menuList;
    }

    @Override
    public ChoiceMenuListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceMenuListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_menu_choice_list,parent,false));
    }

    @Override
    public void onBindViewHolder(ChoiceMenuListViewHolder holder, int position) {
        final MenuListBean.MenuData menuData = menuList.get(position);

        // Comparing from the literal side keeps a null status harmless; any value other than "1",
        // null included, hides the indicator, and both branches are set because the holder may be
        // recycled.
        if("1".equals(menuData.getStatus())){
            holder.tvEffect.setVisibility(View.VISIBLE);
        }else{
            holder.tvEffect.setVisibility(View.GONE);
        }
        holder.tvMenuName.setText(menuData.getName());
        // The listener is read at click time, so setListener may be called after rows are bound;
        // the position passed on is the one captured at this bind.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onIndex(menuData,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows instead of a crash.
        return menuList == null ? 0 : menuList.size();
    }

    public static class ChoiceMenuListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_menu_name)
        TextView tvMenuName;
        @BindView(R.id.tv_effect)
        TextView tvEffect;

        public ChoiceMenuListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
