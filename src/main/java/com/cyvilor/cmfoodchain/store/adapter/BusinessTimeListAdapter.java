/*
 * Lists shop opening periods as "start-end" rows and gives each row delete and edit actions that
 * call back with the row's data and index. The caller owns the period list; the adapter reads it
 * on each bind, and the divider under a row depends on the list size at that moment. Rows come
 * from item_business_time_list, and their views are bound through the holder's annotated fields.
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
import com.cyvilor.cmfoodchain.store.bean.ShopInfoBean;

import java.util.ArrayList;

/**
 * 营业时段展示列表
 */
public class BusinessTimeListAdapter extends RecyclerView.Adapter<BusinessTimeListAdapter.BusinessTimeViewHolder>{
    private Context context;
    /**
     * Kept by reference; null gives an empty list.
     */
    private ArrayList<ShopInfoBean.ShopInfoData.ShopTimeData> shopTimes;

    /**
     * Optional; delete and edit taps do nothing while it is null.
     */
    private TimeActionListener listener;

    public BusinessTimeListAdapter(Context context, ArrayList<ShopInfoBean.ShopInfoData.ShopTimeData> shopTimes) {
        this.context = context;
        this.shopTimes = shopTimes;
    }

    public void setListener(TimeActionListener listener) {
        this.listener = listener;
    }

    @Override
    public BusinessTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_business_time_list, parent, false);
        return new BusinessTimeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BusinessTimeViewHolder holder, int position) {
        final ShopInfoBean.ShopInfoData.ShopTimeData data = shopTimes.get(position);
        // Joins the two fields with a dash, so a start of "09:00" and an end of "14:00" show as
        // "09:00-14:00"; a null field prints as "null".
        String time = data.start_time + "-" + data.end_time;
        holder.tvTimeInterval.setText(time);
        // Only the last row drops its divider: with 3 periods, position 2 hides it and positions 0
        // and 1 show it.
        if (position == (shopTimes.size() - 1)) {
            holder.viewLine.setVisibility(View.GONE);
        } else {
            // The divider is shown again explicitly because a recycled holder may have hidden it
            // as the last row.
            holder.viewLine.setVisibility(View.VISIBLE);
        }

        // Both handlers capture this bind's data and position and pass both, so the caller can act
        // on either.
        holder.tvDelete.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDelete(data, position);
            }
        });

        holder.tvEdit.setOnClickListener(view -> {
            if (listener != null) {
                listener.onEdit(data, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero when no list was supplied.
        return shopTimes == null ? 0 : shopTimes.size();
    }

    public interface TimeActionListener {
        void onEdit(ShopInfoBean.ShopInfoData.ShopTimeData data, int position);

        void onDelete(ShopInfoBean.ShopInfoData.ShopTimeData data, int position);
    }

    static class BusinessTimeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_time_interval)
        TextView tvTimeInterval;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.view_line)
        View viewLine;

        public BusinessTimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
