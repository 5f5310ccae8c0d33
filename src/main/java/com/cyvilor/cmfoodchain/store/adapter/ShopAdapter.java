/*
 * Shows the stores from a login response as a list of names, drawing the selected one in
 * color_FF650C and the rest in color_36383A. A tap only reports the row position to
 * OnShopClickListener. Changing which store is selected is left to the listener, which must then
 * refresh the adapter.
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
import com.cyvilor.cmfoodchain.login.bean.LoginBean;

import java.util.ArrayList;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopViewHolder> {

    private Context context;
    private ArrayList<LoginBean.LoginData.StoreData> stores;
    private OnShopClickListener listener;

    public void setListener(OnShopClickListener listener) {
        this.listener = listener;
    }

    public ShopAdapter(Context context, ArrayList<LoginBean.LoginData.StoreData> datas) {
        this.context = context;
        this.stores = datas;
    }

    @Override
    public ShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_problem_module, parent, false));
    }

    @Override
    public void onBindViewHolder(ShopViewHolder holder, final int position) {
        // getItemCount already returns 0 for a null or empty list, so this exit only runs if the
        // list is emptied without a notify.
        if (stores == null || stores.size() <= 0) return;
        LoginBean.LoginData.StoreData data = stores.get(position);
        holder.tvProblemModule.setText(data.shop_name);
        if (data.selector) {
            holder.tvProblemModule.setTextColor(context.getResources().getColor(R.color.color_FF650C));
        } else {
            holder.tvProblemModule.setTextColor(context.getResources().getColor(R.color.color_36383A));
        }
        // Text and background colors are set on every bind, so a recycled row never keeps the look
        // of the store it showed before.
        holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        // position is captured at bind time, so it matches the list only while the adapter is
        // notified after every list change.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null)
                listener.onShopClick(position);
        });
    }

    @Override
    public int getItemCount() {
        return stores != null ? stores.size() : 0;
    }

    public interface OnShopClickListener {
        void onShopClick(int position);
    }

    static class ShopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_problem_module)
        TextView tvProblemModule;

        public ShopViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
