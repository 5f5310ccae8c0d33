/*
 * Shows the shops from a login result as a list of rows, each with the shop's icon resource and
 * group name. RecyclerView calls onCreateViewHolder and onBindViewHolder, which delegate to
 * createShopHolder and bindShopItem. A tap on a row forwards the shop's id to the listener set
 * through setMenuClickListener. That listener is read at tap time, so it may be set or replaced at
 * any point.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.login.bean.LoginBean;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter {
    private OnShopClickListener clickListener;

    /**
     * Held by reference from the constructor; a null list gives an empty list through
     * getItemCount.
     */
    private List<LoginBean.LoginData.AuthData> shopList;

    // 解析
    private LayoutInflater inflater;

    public ShopAdapter(Context context, List<LoginBean.LoginData.AuthData> shopList) {
        this.inflater = LayoutInflater.from(context);
        this.shopList = shopList;
    }

    public void setMenuClickListener(OnShopClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindShopItem((ShopTopViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShopHolder(parent, viewType);
    }

    public ShopTopViewHolder createShopHolder(ViewGroup parent, int viewType) {
        return new ShopTopViewHolder(inflater.inflate(R.layout.item_shop, parent, false));
    }

    public void bindShopItem(ShopTopViewHolder holder, int position) {
        LoginBean.LoginData.AuthData data = shopList.get(position);
        holder.descTv.setText(data.group_name);
        // data.icon is used as a drawable resource id, so it must name an existing drawable.
        holder.iconIv.setImageResource(data.icon);
        holder.rootView.setOnClickListener(v -> {
            if (clickListener != null) {
                // The value handed on is data.id, the shop's id.
                clickListener.onShopClick(data.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shopList == null ? 0 : shopList.size();
    }

    class ShopTopViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        @BindView(R.id.icon_iv)
        ImageView iconIv;
        @BindView(R.id.desc_tv)
        TextView descTv;

        public ShopTopViewHolder(View itemView) {
            super(itemView);
            // rootView keeps the whole row so bindShopItem can attach the tap handler to it.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    public interface OnShopClickListener {
        void onShopClick(int position);
    }
}
