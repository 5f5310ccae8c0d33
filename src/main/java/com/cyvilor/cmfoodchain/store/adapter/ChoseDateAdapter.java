/*
 * Shows the days of a week as checkboxes for a menu's effective time. Whether rows are usable
 * depends on one adapter-wide flag. setEditable sets it, but the flag is read only during binding,
 * so rows keep their old look until they are rebound. Taps on a row go to OnDateClickListener with
 * the row's CheckBox and position, and the adapter itself writes nothing back to the data.
 */
package com.cyvilor.cmfoodchain.store.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvilor.cmfoodchain.R;
import com.cyvilor.cmfoodchain.store.bean.MenuEffectTimeBean;

import java.util.ArrayList;

public class ChoseDateAdapter extends RecyclerView.Adapter<ChoseDateAdapter.DateViewHolder> {

    private Context context;
    // 数据源
    private ArrayList<MenuEffectTimeBean.MenuEffectTimeData.WeekListData> weekList;
    // 监听
    private OnDateClickListener listener;

    // 默认编辑禁用
    private boolean editable = false;

    public ChoseDateAdapter(Context context, ArrayList<MenuEffectTimeBean.MenuEffectTimeData.WeekListData> weekList) {
        this.context = context;
        this.weekList = weekList;
    }

    public void setListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public DateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_date,parent,false));
    }

    @Override
    public void onBindViewHolder(final DateViewHolder holder, final int position) {
        final MenuEffectTimeBean.MenuEffectTimeData.WeekListData data = weekList.get(position);
        holder.cbDate.setText(data.day);
        // In edit mode the check mark mirrors the item's status: 1 means checked, and any other
        // value means unchecked.
        if(editable) {
            if(data.status == 1) {
                holder.cbDate.setChecked(true);
            }else {
                holder.cbDate.setChecked(false);
            }
            holder.cbDate.setTextColor(context.getResources().getColor(R.color.color_36383A));
            holder.cbDate.setClickable(true);
            holder.cbDate.setEnabled(true);
        }else {
            // Read-only mode always shows unchecked, grey, disabled boxes whatever the status, so
            // a day with status 1 still looks unchecked.
            holder.cbDate.setChecked(false);
            holder.cbDate.setTextColor(context.getResources().getColor(R.color.color_BEBEBE));
            holder.cbDate.setClickable(false);
            holder.cbDate.setEnabled(false);
        }
        // The row listener is set in both modes, so whether a tap in read-only mode does anything
        // is up to the listener. It receives the CheckBox so it can read or change the check state
        // itself.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDateClick(holder.cbDate, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return weekList == null ? 0 : weekList.size();
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_date)
        CheckBox cbDate;

        public DateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnDateClickListener{
        void onDateClick(CheckBox checkBox, int position);
    }
}
