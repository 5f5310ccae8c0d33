/*
 * Lists Bluetooth devices by name and forwards the tapped row index to an optional listener
 * through its own callback interface. The device list comes from the caller and is read on each
 * bind and count, so the caller keeps ownership and must notify the adapter after changing it.
 * Every row uses the item_blue_list layout, whose views the holder gets through annotated fields.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;

import java.util.ArrayList;

/**
 * 显示未绑定蓝牙列表
 */
public class BluetoothUnBindListAdapter extends RecyclerView.Adapter<BluetoothUnBindListAdapter.BluetoothItemViewHolder> {
    private Context context;
    /**
     * Shared with the caller, not copied; null is allowed and counts as empty.
     */
    private ArrayList<BluetoothDevice> devices;

    /**
     * Optional; taps are dropped while it is null.
     */
    private UnbindItemClickListener listener;

    public BluetoothUnBindListAdapter(Context context, ArrayList<BluetoothDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    public void setListener(UnbindItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BluetoothItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so the RecyclerView owns placement of the row.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_blue_list, parent, false);
        return new BluetoothItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BluetoothItemViewHolder holder, final int position) {
        final BluetoothDevice device = devices.get(position);
        holder.tvBlueDeviceName.setText(device.getName());
        // No connection status is shown in this list, so the label is always hidden.
        holder.tvConnectStatus.setVisibility(View.GONE);

        // A new click listener is set on each bind because a recycled row may now show a different
        // position.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                // The callback gets the bind-time index, so the caller resolves it against its own
                // list.
                listener.onUnbindItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns zero for a null list instead of throwing.
        return devices != null ? devices.size() : 0;
    }

    public interface UnbindItemClickListener {
        void onUnbindItemClick(int position);
    }

    public static class BluetoothItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_blue_device_name)
        TextView tvBlueDeviceName;
        @BindView(R.id.tv_connect_status)
        TextView tvConnectStatus;

        public BluetoothItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
