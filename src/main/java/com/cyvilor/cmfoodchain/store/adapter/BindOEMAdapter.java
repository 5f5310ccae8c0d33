/*
 * Lists bound boards by serial number. Each row offers delete, enable/disable and show actions,
 * which it reports to OnOemActionListener as the row's BindOEMData plus an action string. The list
 * can be replaced later through setOems, which redraws every row.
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
import com.cyvilor.cmfoodchain.store.bean.BindOEMBean;

import java.util.List;

public class BindOEMAdapter extends RecyclerView.Adapter<BindOEMAdapter.BindOEMViewHolder> {
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater      inflater;

    private List<BindOEMBean.BindOEMData> oems;

    private OnOemActionListener listener;

    public BindOEMAdapter(Context context, List<BindOEMBean.BindOEMData> oems) {
        inflater = LayoutInflater.from(context);
        this.oems = oems;
    }

    @Override
    public BindOEMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bind_oem, parent, false);
        return new BindOEMViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BindOEMViewHolder holder, int position) {
        BindOEMBean.BindOEMData oem = oems.get(position);

        String number = oem.board_sn_id;
        holder.oemNumTv.setText(number);
        // Status 1 labels the toggle "禁用" and status 2 "启用". Any other value leaves whatever text
        // the view already had.
        switch (oem.status) {
            case 1:
                holder.disableOemTv.setText("禁用");
                break;
            case 2:
                holder.disableOemTv.setText("启用");
                break;
        }

        holder.deleteOemTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction(oem, "delete");
            }
        });
        // Both enabling and disabling are reported as "edit". The listener tells them apart from
        // the item's status.
        holder.disableOemTv.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction(oem, "edit");
            }
        });
        holder.tvShow.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAction(oem, "show");
            }
        });
    }

    @Override
    public int getItemCount() {
        return oems == null ? 0 : oems.size();
    }

    /**
     * Replaces the list reference and redraws all rows. Passing null shows an empty list.
     */
    public void setOems(List<BindOEMBean.BindOEMData> oems) {
        this.oems = oems;
        notifyDataSetChanged();
    }

    public void setListener(OnOemActionListener listener) {
        this.listener = listener;
    }

    class BindOEMViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.oem_num_tv)
        TextView oemNumTv;
        @BindView(R.id.disable_oem_tv)
        TextView disableOemTv;
        @BindView(R.id.delete_oem_tv)
        TextView deleteOemTv;
        @BindView(R.id.tv_show)
        TextView tvShow;

        public BindOEMViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnOemActionListener {
        void onAction(BindOEMBean.BindOEMData oem, String action);
    }

}
