/*
 * Lists saved WiFi entries by name, each row with a delete icon. Taps on the icon and on the rest
 * of the row go to an OnWifiActionListener as onDeleteClick or onItemClick with the row's
 * position. The adapter changes no data itself, so removing an entry and refreshing the list is
 * left to the host.
 */
package com.cyvilor.cmfoodchain.store.adapter;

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
import com.cyvilor.cmfoodchain.store.bean.WiFiBean;

import java.util.ArrayList;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.WifiListViewHolder> {
    private ArrayList<WiFiBean.WiFiData> wifis;
    private Context context;
    private OnWifiActionListener listener;

    public interface OnWifiActionListener {
        void onDeleteClick(int position);

        void onItemClick(int position);
    }

    /**
     * Handlers read this field at tap time, so a listener set after binding still receives taps.
     */
    public void setListener(OnWifiActionListener listener) {
        this.listener = listener;
    }

    public WifiListAdapter(Context context, ArrayList<WiFiBean.WiFiData> wifis) {
        this.context = context;
        this.wifis = wifis;
    }

    @Override
    public WifiListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new WifiListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wifi_list, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(WifiListViewHolder holder, int position) {
        WiFiBean.WiFiData data = wifis.get(position);
        holder.tvSsid.setText(data.name);

        // Reports the position from bind time, so the host must refresh after changing the list
        // for these positions to stay accurate.
        holder.ivDelete.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onDeleteClick(position);
            }
        });
        // A tap on the delete icon is consumed by the icon's own listener and does not also reach
        // this row handler.
        holder.itemView.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return wifis != null ? wifis.size() : 0;
    }

    public static class WifiListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_ssid)
        TextView tvSsid;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        public WifiListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
