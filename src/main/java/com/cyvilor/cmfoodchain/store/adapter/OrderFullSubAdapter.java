/*
 * Lists OrderFullSubData entries, one item_order_full_sub row each. A row shows the name, a
 * start-to-end time range, a duration in days, and a pause or start label chosen by status. Taps
 * on the pause, delete and edit texts go to an optional OnActionListener with the row's entry, and
 * delete also gets the position. setItems replaces the whole list and redraws it; the adapter only
 * reads entries and never edits the list.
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
import com.cyvilor.cmfoodchain.store.bean.OrderFullSubBean;
import com.cyvilor.cmfoodchain.utils.AppUtils;

import java.util.List;

public class OrderFullSubAdapter extends RecyclerView.Adapter<OrderFullSubAdapter.OrderFullSubViewHolder>{
    private LayoutInflater inflater;
    private List<OrderFullSubBean.OrderFullSubData> items;

    public OrderFullSubAdapter(Context context, List<OrderFullSubBean.OrderFullSubData> items){
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public OrderFullSubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_order_full_sub, parent ,false);
        return new OrderFullSubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderFullSubViewHolder holder, int position) {
        OrderFullSubBean.OrderFullSubData data = items.get(position);
        String name = data.name;
        // The timestamps are parsed from strings, so null or non-numeric text throws
        // NumberFormatException. Each value is multiplied by 1000 before formatTimestamp is
        // called; for example 1500000000 becomes 1500000000000.
        long startTimestamp = Long.parseLong(data.start_time);
        long endTimestamp = Long.parseLong(data.end_time);
        String startTime = AppUtils.formatTimestamp(startTimestamp * 1000, "yyyy.MM.dd HH:mm:ss");
        String endTime = AppUtils.formatTimestamp(endTimestamp * 1000, "yyyy.MM.dd HH:mm:ss");
        int days = data.days;
        holder.activeNameTv.setText(name);
        holder.fromToTimeTv.setText(String.format("%s-%s", startTime, endTime));
        // The duration comes straight from the days field, not from the two timestamps.
        holder.durationTv.setText(String.format("历时%d天",days));
        int status = data.status;
        // Only status 0 and 1 set a label. Any other value leaves whatever text the recycled row
        // last had, or the layout's default.
        switch (status){
            case 0:
                holder.pauseTv.setText(R.string.text_pause);
                break;
            case 1:
                holder.pauseTv.setText(R.string.text_start_use);
                break;
        }
        // All three click handlers read the listener field at click time, so a listener set after
        // binding still takes effect; while it is null, taps do nothing.
        holder.deleteTv.setOnClickListener(v -> {
            if(listener != null){
                listener.onDeleteClick(data,position);
            }
        });
        holder.editTv.setOnClickListener(v -> {
            if(listener != null){
                listener.onEditClick(data);
            }
        });
        holder.pauseTv.setOnClickListener(v -> {
            if(listener != null){
                listener.onPauseClick(data);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    class OrderFullSubViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.active_name_tv)
        TextView activeNameTv;
        @BindView(R.id.from_to_time_tv)
        TextView fromToTimeTv;
        @BindView(R.id.duration_tv)
        TextView durationTv;
        @BindView(R.id.pause_tv)
        TextView pauseTv;
        @BindView(R.id.delete_tv)
        TextView deleteTv;
        @BindView(R.id.edit_tv)
        TextView editTv;
        public OrderFullSubViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private OnActionListener listener;
    public interface OnActionListener{
        public void onPauseClick(OrderFullSubBean.OrderFullSubData data);
        public void onDeleteClick(OrderFullSubBean.OrderFullSubData data, int position);
        public void onEditClick(OrderFullSubBean.OrderFullSubData data);
    }

    /**
     * Keeps the new list by reference and refreshes all rows; passing null shows no rows.
     */
    public void setItems(List<OrderFullSubBean.OrderFullSubData> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void setOnActionListener(OnActionListener listener){
        this.listener = listener;
    }
}
